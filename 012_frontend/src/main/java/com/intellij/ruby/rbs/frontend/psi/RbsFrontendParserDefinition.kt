/*
 * Wires the frontend RBS parsing pipeline. The shared lexer produces tokens, and the shared BNF
 * parser builds the tree under the RBS file node type. Each non-root node is wrapped in a generic
 * PSI element, while the root becomes an RbsFrontendFile.
 */
package com.intellij.ruby.rbs.frontend.psi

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
import com.intellij.ruby.rbs.frontback.psi.RbsBnfParser
import com.intellij.ruby.rbs.frontback.psi.RbsLexerAdapter
import com.intellij.ruby.rbs.frontback.psi.tree.RbsElementTypes
import com.intellij.ruby.rbs.frontback.psi.tree.RbsTokenSets

/**
 * Frontend parser definition for RBS files, built on the shared [RbsLexerAdapter] and [RbsBnfParser].
 */
internal class RbsFrontendParserDefinition : ParserDefinition {
  override fun createLexer(project: Project?): Lexer = RbsLexerAdapter()

  override fun createParser(project: Project?): PsiParser = RbsBnfParser()

  /**
   * Names the root element type that the parser's tree is built under.
   */
  override fun getFileNodeType(): IFileElementType = RbsElementTypes.RBS_FILE

  /**
   * These token sets tell the platform which tokens are comments and string literals, for example
   * for word indexing.
   */
  override fun getCommentTokens(): TokenSet = RbsTokenSets.RBS_COMMENTS

  override fun getStringLiteralElements(): TokenSet = RbsTokenSets.RBS_LITERALS

  /**
   * No per-type PSI classes exist on the frontend, so every node gets the same generic wrapper.
   */
  override fun createElement(node: ASTNode): PsiElement = ASTWrapperPsiElement(node)

  override fun createFile(viewProvider: FileViewProvider): PsiFile = RbsFrontendFile(viewProvider)

}
