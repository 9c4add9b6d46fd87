// Stand-in for the Slim language support: only the members this program calls.
package org.jetbrains.plugins.slim.psi;

import com.intellij.psi.tree.IElementType;
import com.intellij.psi.tree.TokenSet;
import org.jetbrains.plugins.slim.SlimLanguage;

public interface SlimTokenTypes {
  IElementType INDENT = new IElementType("INDENT", SlimLanguage.INSTANCE);
  IElementType EOL = new IElementType("EOL", SlimLanguage.INSTANCE);
  IElementType EQUALS = new IElementType("EQUALS", SlimLanguage.INSTANCE);
  IElementType COMMENT = new IElementType("COMMENT", SlimLanguage.INSTANCE);
  IElementType WHITESPACE = new IElementType("WHITESPACE", SlimLanguage.INSTANCE);
  IElementType STATIC_CONTENT_START = new IElementType("STATIC_CONTENT_START", SlimLanguage.INSTANCE);
  IElementType STATIC_CONTENT = new IElementType("STATIC_CONTENT", SlimLanguage.INSTANCE);
  TokenSet COMMENTS = TokenSet.create(COMMENT);
}
