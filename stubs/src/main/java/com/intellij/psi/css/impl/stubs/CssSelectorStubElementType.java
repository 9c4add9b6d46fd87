// Stand-in for the CSS language host: only the members this program calls.
package com.intellij.psi.css.impl.stubs;

import com.intellij.lang.Language;
import com.intellij.psi.css.impl.stubs.base.CssStubElementType;

public class CssSelectorStubElementType extends CssStubElementType {
  public CssSelectorStubElementType(String debugName) {
    super(debugName);
  }

  public CssSelectorStubElementType(String debugName, Language language) {
    super(debugName, language);
  }
}
