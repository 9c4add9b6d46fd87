// Stand-in for the CSS language host: only the members this program calls.
package com.intellij.psi.css.impl;

import com.intellij.psi.css.CssElement;
import com.intellij.psi.css.CssRuleset;

/** An element that wraps rulesets, such as a media block. */
public interface CssRulesetWrappingElement extends CssElement {
  CssRuleset[] getRulesets();
}
