// Stand-in for the CSS language host: only the members this program calls.
package com.intellij.psi.css.impl;

import com.intellij.lang.css.CSSLanguage;
import com.intellij.psi.tree.IElementType;

public interface CssElementTypes {
  IElementType CSS_STRING = new IElementType("CSS_STRING", CSSLanguage.INSTANCE);
  IElementType CSS_NAMESPACE_LIST = new IElementType("CSS_NAMESPACE_LIST", CSSLanguage.INSTANCE);
  IElementType CSS_CHARSET = new IElementType("CSS_CHARSET", CSSLanguage.INSTANCE);
  IElementType CSS_TERM = new IElementType("CSS_TERM", CSSLanguage.INSTANCE);
}
