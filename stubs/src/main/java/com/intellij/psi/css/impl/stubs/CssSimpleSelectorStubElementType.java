// Stand-in for the CSS language host: only the members this program calls.
package com.intellij.psi.css.impl.stubs;

import com.intellij.lang.Language;
import com.intellij.psi.css.impl.stubs.base.CssStubElementType;

public class CssSimpleSelectorStubElementType extends CssStubElementType {
  public CssSimpleSelectorStubElementType(String debugName) {
    super(debugName);
  }

  public CssSimpleSelectorStubElementType(String debugName, Language language) {
    super(debugName, language);
  }
}
