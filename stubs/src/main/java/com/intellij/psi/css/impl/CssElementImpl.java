// Stand-in for the CSS language host: only the members this program calls.
package com.intellij.psi.css.impl;

import com.intellij.psi.css.CssElement;
import com.intellij.psi.impl.source.tree.TreeElement;
import com.intellij.psi.tree.IElementType;

/** A CSS element of the syntax tree, of its element type. */
public class CssElementImpl extends TreeElement implements CssElement {
  public CssElementImpl(IElementType type) {
    super(type);
  }
}
