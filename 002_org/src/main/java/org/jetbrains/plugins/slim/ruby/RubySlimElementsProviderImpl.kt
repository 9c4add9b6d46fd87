/*
 * Tells the Ruby template support which Slim token types count as outer and end elements, and
 * declares no continuation elements.
 */
package org.jetbrains.plugins.slim.ruby

import com.intellij.psi.tree.IElementType
import org.jetbrains.plugins.ruby.templates.TemplateElementsProvider

class RubySlimElementsProviderImpl : TemplateElementsProvider {

  override fun getOuterElements(): Collection<IElementType> = OUTER_ELEMENTS

  override fun getContinuationElements(): Collection<IElementType> = setOf()

  override fun getEndElements(): Collection<IElementType> = END_ELEMENTS

}
