// Stand-in for the CSS language host: only the members this program calls.
package com.intellij.psi.css.impl.stubs;

import com.intellij.lang.Language;
import com.intellij.psi.css.impl.stubs.base.CssStubElementType;

public class CssImportStubElementType extends CssStubElementType {
  public CssImportStubElementType(String debugName) {
    super(debugName);
  }

  public CssImportStubElementType(String debugName, Language language) {
    super(debugName, language);
  }
}
