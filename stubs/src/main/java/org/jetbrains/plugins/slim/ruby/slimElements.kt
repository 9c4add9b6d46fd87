// Stand-in for the Slim language support: only the members this program calls.
package org.jetbrains.plugins.slim.ruby

import com.intellij.psi.tree.IElementType

/** The Slim tokens around embedded Ruby come with the Slim lexer, which is not here: none. */
val OUTER_ELEMENTS: Set<IElementType> = emptySet()

val END_ELEMENTS: Set<IElementType> = emptySet()
