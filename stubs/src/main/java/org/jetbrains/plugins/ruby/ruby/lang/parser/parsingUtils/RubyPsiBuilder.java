// Stand-in for the Ruby language support: only the members this program calls.
package org.jetbrains.plugins.ruby.ruby.lang.parser.parsingUtils;

import com.intellij.lang.ASTNode;
import com.intellij.lang.Language;
import com.intellij.lang.ParserDefinition;
import com.intellij.lang.PsiBuilder;
import com.intellij.lexer.Lexer;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.util.UserDataHolderBase;
import com.intellij.psi.tree.IElementType;

/** The Ruby tree builder; the host's tree builder is not here, so it builds no tree and gives back the node it was made for. */
public class RubyPsiBuilder extends UserDataHolderBase implements PsiBuilder {
  private final ASTNode myNode;

  public RubyPsiBuilder(Project project, ParserDefinition parserDefinition, Lexer lexer, ASTNode chameleon, CharSequence text) {
    myNode = chameleon;
  }

  public static RubyPsiBuilder create(ASTNode chameleon, Language language) {
    return new RubyPsiBuilder(null, null, null, chameleon, chameleon.getText());
  }

  @Override
  public IElementType getTokenType() {
    return null;
  }

  @Override
  public void advanceLexer() {
  }

  @Override
  public boolean eof() {
    return true;
  }

  @Override
  public ASTNode getTreeBuilt() {
    return myNode;
  }
}
