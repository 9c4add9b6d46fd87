// Stand-in for the CSS language host: only the members this program calls.
package com.intellij.psi.css;

public interface CssRuleset extends CssElement {
  CssRuleset[] EMPTY_ARRAY = new CssRuleset[0];

  CssSelector[] getSelectors();
}
