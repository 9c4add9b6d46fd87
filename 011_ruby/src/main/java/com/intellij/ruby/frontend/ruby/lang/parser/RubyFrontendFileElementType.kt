/*
 * The root element type of the frontend Ruby tree. parseContents wraps the chameleon node in a
 * RubyPsiBuilder and runs RubyParser at the latest language level.
 */
package com.intellij.ruby.frontend.ruby.lang.parser

import com.intellij.lang.ASTNode
import com.intellij.psi.tree.IFileElementType
import org.jetbrains.plugins.ruby.ruby.lang.RubyLanguage
import org.jetbrains.plugins.ruby.ruby.lang.parser.RubyParser
import org.jetbrains.plugins.ruby.ruby.lang.parser.parsingUtils.RubyPsiBuilder
import org.jetbrains.plugins.ruby.ruby.sdk.LanguageLevel

class RubyFrontendFileElementType : IFileElementType("RUBY_FILE", RubyLanguage.INSTANCE) {
  override fun parseContents(chameleon: ASTNode): ASTNode? {
    val builder = RubyPsiBuilder.create(chameleon, RubyLanguage.INSTANCE)
    // parse builds a root node of this type, and its first child is returned as the parsed
    // content.
    return RubyParser(LanguageLevel.latest()).parse(this, builder).firstChildNode
  }

  companion object {
    /**
     * This single instance is what RubyFrontendParserDefinition.getFileNodeType returns.
     */
    val INSTANCE: IFileElementType = RubyFrontendFileElementType()
  }
}
