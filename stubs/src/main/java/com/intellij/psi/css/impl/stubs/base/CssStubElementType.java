// Stand-in for the CSS language host: only the members this program calls.
package com.intellij.psi.css.impl.stubs.base;

import com.intellij.lang.Language;
import com.intellij.lang.css.CSSLanguage;
import com.intellij.psi.tree.IElementType;

/** The element type of a CSS element kept in the stub tree. */
public class CssStubElementType extends IElementType {
  public CssStubElementType(String debugName) {
    this(debugName, CSSLanguage.INSTANCE);
  }

  public CssStubElementType(String debugName, Language language) {
    super(debugName, language);
  }
}
