// Stand-in for the CSS language host: only the members this program calls.
package com.intellij.psi.css.impl.stubs;

import java.util.List;

public interface CssSelectorStub extends CssStub {
  boolean isAmpersandSelector();

  List<CssSimpleSelectorStub> getSimpleSelectorStubs();
}
