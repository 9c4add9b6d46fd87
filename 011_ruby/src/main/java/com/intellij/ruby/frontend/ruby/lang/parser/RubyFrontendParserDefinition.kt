/*
 * Connects the frontend Ruby language to the platform. It uses RubyLexer for tokens and RubyParser
 * at the latest language level. RubyFrontendFileElementType.INSTANCE is the root, and the
 * whitespace, comment and string-content token sets come from the Ruby BNF classes. Every non-file
 * node is wrapped in a generic ASTWrapperPsiElement, and files become RubyFrontendFile.
 */
package com.intellij.ruby.frontend.ruby.lang.parser

import com.intellij.extapi.psi.ASTWrapperPsiElement
import com.intellij.lang.ASTNode
import com.intellij.lang.ParserDefinition
import com.intellij.lang.PsiParser
import com.intellij.lexer.Lexer
import com.intellij.openapi.project.Project
import com.intellij.psi.FileViewProvider
import com.intellij.psi.PsiElement
import com.intellij.psi.PsiFile
import com.intellij.psi.tree.IFileElementType
import com.intellij.psi.tree.TokenSet
import org.jetbrains.plugins.ruby.ruby.lang.lexer.RubyLexer
import org.jetbrains.plugins.ruby.ruby.lang.parser.RubyParser
import org.jetbrains.plugins.ruby.ruby.lang.parser.bnf.RubyTokenSets
import org.jetbrains.plugins.ruby.ruby.lang.parser.bnf.TokenBNF
import org.jetbrains.plugins.ruby.ruby.sdk.LanguageLevel

class RubyFrontendParserDefinition : ParserDefinition {

  override fun createLexer(project: Project?): Lexer = RubyLexer()

  /**
   * Each call creates a new parser. It uses the same language level as
   * RubyFrontendFileElementType.parseContents, so both parse paths agree.
   */
  override fun createParser(project: Project?): PsiParser = RubyParser(LanguageLevel.latest())

  override fun getFileNodeType(): IFileElementType = RubyFrontendFileElementType.INSTANCE

  override fun getWhitespaceTokens(): TokenSet = RubyTokenSets.TWHITESPACES

  override fun getCommentTokens(): TokenSet = TokenBNF.tCOMMENTS

  override fun getStringLiteralElements(): TokenSet = TokenBNF.tSTRING_LIKE_CONTENTS

  /**
   * There are no Ruby-specific PSI classes here; every node is wrapped the same way, whatever its
   * element type.
   */
  override fun createElement(node: ASTNode): PsiElement = ASTWrapperPsiElement(node)

  override fun createFile(viewProvider: FileViewProvider): PsiFile = RubyFrontendFile(viewProvider)
}
