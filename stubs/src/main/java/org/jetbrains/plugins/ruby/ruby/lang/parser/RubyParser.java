// Stand-in for the Ruby language support: only the members this program calls.
package org.jetbrains.plugins.ruby.ruby.lang.parser;

import com.intellij.lang.ASTNode;
import com.intellij.lang.PsiBuilder;
import com.intellij.lang.PsiParser;
import com.intellij.psi.tree.IElementType;
import org.jetbrains.plugins.ruby.ruby.sdk.LanguageLevel;

/** The Ruby parser. Its grammar is not here: the tree is what the builder built. */
public class RubyParser implements PsiParser {
  private final LanguageLevel myLanguageLevel;

  public RubyParser(LanguageLevel languageLevel) {
    myLanguageLevel = languageLevel;
  }

  @Override
  public ASTNode parse(IElementType root, PsiBuilder builder) {
    return builder.getTreeBuilt();
  }
}
