// Stand-in for the CSS language host: only the members this program calls.
package com.intellij.psi.css.impl;

import com.intellij.psi.css.CssRuleset;
import com.intellij.psi.css.CssSelector;
import com.intellij.psi.css.impl.stubs.CssRulesetStub;
import com.intellij.psi.css.impl.stubs.base.CssStubElement;

public class CssRulesetImpl extends CssStubElement<CssRulesetStub> implements CssRuleset {
  public CssRulesetImpl(CssRulesetStub stub) {
    super(stub, com.intellij.psi.css.impl.CssStubElementTypes.CSS_RULESET);
  }

  @Override
  public CssSelector[] getSelectors() {
    return new CssSelector[0];
  }
}
