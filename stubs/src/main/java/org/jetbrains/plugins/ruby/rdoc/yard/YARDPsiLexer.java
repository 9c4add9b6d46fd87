// Stand-in for the Ruby language support: only the members this program calls.
package org.jetbrains.plugins.ruby.rdoc.yard;

import com.intellij.psi.PsiComment;
import com.intellij.psi.tree.IElementType;
import java.util.List;

/** Lexes YARD documentation over comment lines; the YARD lexer is not here, so it yields no token. */
public class YARDPsiLexer {
  public YARDPsiLexer(List<PsiComment> comments) {
  }

  public IElementType getTokenType() {
    return null;
  }

  public void advance() {
  }

  public int getTokenStart() {
    return 0;
  }

  public int getTokenEnd() {
    return 0;
  }

  /** The index of the comment and the offset in it where the token starts. */
  public int[] getPsiStart() {
    return new int[2];
  }
}
