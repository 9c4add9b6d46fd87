// Stand-in for the CSS language host: only the members this program calls.
package com.intellij.psi.css.impl.stubs;

public interface CssImportStub extends CssStub {
  boolean isFromImportList();
}
