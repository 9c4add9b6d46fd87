/*
 * A plain IElementType tagged with the Ruby language and a debug name, with no reparse behaviour.
 */
package com.intellij.ruby.frontend.ruby.lang.parser

import com.intellij.psi.tree.IElementType
import org.jetbrains.plugins.ruby.ruby.lang.RubyLanguage

@Suppress("HardCodedStringLiteral")
class RubyFrontendElementType(debug: String) : IElementType(debug, RubyLanguage.INSTANCE)
