// Stand-in for the IDE platform: only the members this program calls.
package com.intellij.lang;

import com.intellij.lexer.Lexer;
import com.intellij.openapi.project.Project;
import com.intellij.psi.FileViewProvider;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiFile;
import com.intellij.psi.tree.IFileElementType;
import com.intellij.psi.tree.TokenSet;

public interface ParserDefinition {
  Lexer createLexer(Project project);

  PsiParser createParser(Project project);

  IFileElementType getFileNodeType();

  TokenSet getCommentTokens();

  TokenSet getStringLiteralElements();

  /**
   * Empty by default here; the platform's default holds the whitespace token.
   */
  default TokenSet getWhitespaceTokens() {
    return TokenSet.EMPTY;
  }

  PsiElement createElement(ASTNode node);

  PsiFile createFile(FileViewProvider viewProvider);
}
