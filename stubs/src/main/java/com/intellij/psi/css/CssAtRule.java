// Stand-in for the CSS language host: only the members this program calls.
package com.intellij.psi.css;

public interface CssAtRule extends CssElement {
  CssAtRule[] EMPTY_ARRAY = new CssAtRule[0];
}
