// Stand-in for the HAML language support: only the members this program calls.
package org.jetbrains.plugins.haml.psi;

import com.intellij.psi.tree.IElementType;
import com.intellij.psi.tree.TokenSet;
import org.jetbrains.plugins.haml.HAMLLanguage;

/**
 * HAML token types of HAMLLanguage.INSTANCE; SPACES gathers WHITESPACE, EOL and LINE_CONTINUATION
 * into one TokenSet.
 */
public interface HAMLTokenTypes {
  IElementType INDENT = new IElementType("INDENT", HAMLLanguage.INSTANCE);
  IElementType EOL = new IElementType("EOL", HAMLLanguage.INSTANCE);
  IElementType RUBY_CODE_MARKER = new IElementType("RUBY_CODE_MARKER", HAMLLanguage.INSTANCE);
  IElementType LINE_CONTINUATION = new IElementType("LINE_CONTINUATION", HAMLLanguage.INSTANCE);
  IElementType INJECTION_CODE = new IElementType("INJECTION_CODE", HAMLLanguage.INSTANCE);
  IElementType HAML_INJECTION_IN_RUBY = new IElementType("HAML_INJECTION_IN_RUBY", HAMLLanguage.INSTANCE);
  IElementType TEXT = new IElementType("TEXT", HAMLLanguage.INSTANCE);
  IElementType WHITESPACE = new IElementType("WHITESPACE", HAMLLanguage.INSTANCE);
  TokenSet SPACES = TokenSet.create(WHITESPACE, EOL, LINE_CONTINUATION);
}
