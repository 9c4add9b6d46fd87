// Stand-in for the Ruby language support: only the members this program calls.
package org.jetbrains.plugins.ruby.ruby.lang.psi;

import com.intellij.psi.TokenType;
import com.intellij.psi.tree.TokenSet;

public final class RubySpaceUtil {
  public static final TokenSet ALL_WHITESPACES = TokenSet.create(TokenType.WHITE_SPACE);
}
