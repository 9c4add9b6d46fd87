// Stand-in for the CSS language host: only the members this program calls.
package com.intellij.psi.css.impl;

import com.intellij.psi.css.CssCharset;

public class CssCharsetImpl extends CssElementImpl implements CssCharset {
  public CssCharsetImpl() {
    super(CssElementTypes.CSS_CHARSET);
  }
}
