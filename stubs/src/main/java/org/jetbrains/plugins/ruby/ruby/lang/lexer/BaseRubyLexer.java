// Stand-in for the Ruby language support: only the members this program calls.
package org.jetbrains.plugins.ruby.ruby.lang.lexer;

import com.intellij.lexer.FlexLexer;
import com.intellij.psi.tree.IElementType;

/** The generated Ruby scanner; its rules are not here: it scans no tokens. */
public class BaseRubyLexer implements FlexLexer {
  private boolean myHeredocTerminatorMayBeIndented;

  public void setHeredocTerminatorMayBeIndented(boolean mayBeIndented) {
    myHeredocTerminatorMayBeIndented = mayBeIndented;
  }

  @Override
  public void reset(CharSequence buffer, int start, int end, int initialState) {
  }

  @Override
  public IElementType advance() {
    return null;
  }
}
