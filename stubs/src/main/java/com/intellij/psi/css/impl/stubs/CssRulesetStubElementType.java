// Stand-in for the CSS language host: only the members this program calls.
package com.intellij.psi.css.impl.stubs;

import com.intellij.lang.Language;
import com.intellij.psi.css.impl.stubs.base.CssStubElementType;

public class CssRulesetStubElementType extends CssStubElementType {
  public CssRulesetStubElementType(String debugName) {
    super(debugName);
  }

  public CssRulesetStubElementType(String debugName, Language language) {
    super(debugName, language);
  }
}
