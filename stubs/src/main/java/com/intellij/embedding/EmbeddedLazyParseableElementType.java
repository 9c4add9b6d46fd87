// Stand-in for the IDE platform: only the members this program calls.
package com.intellij.embedding;

import com.intellij.lang.ASTNode;
import com.intellij.lang.Language;
import com.intellij.lang.ParserDefinition;
import com.intellij.lang.PsiBuilder;
import com.intellij.lang.PsiParser;
import com.intellij.lexer.Lexer;
import com.intellij.openapi.project.Project;
import com.intellij.psi.tree.IElementType;

/** An element type whose text is parsed lazily by an embedded language; the lazy parsing runs in the host. */
public abstract class EmbeddedLazyParseableElementType extends IElementType {
  public EmbeddedLazyParseableElementType(String debugName, Language language) {
    super(debugName, language);
  }

  public ASTNode createNode(CharSequence text) {
    return null;
  }

  public abstract Lexer createLexer(ASTNode chameleon, Project project);

  public abstract PsiBuilder getBuilder(ASTNode chameleon, Project project, ParserDefinition parserDefinition, Lexer lexer, CharSequence chars);

  protected abstract PsiParser getParser(PsiBuilder builder);
}
