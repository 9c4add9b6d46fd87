// Stand-in for the CSS language host: only the members this program calls.
package com.intellij.psi.css.impl;

import com.intellij.psi.css.CssTerm;

public class CssTermImpl extends CssElementImpl implements CssTerm {
  public CssTermImpl() {
    super(CssElementTypes.CSS_TERM);
  }
}
