// Stand-in for the CSS language host: only the members this program calls.
package com.intellij.psi.css;

import java.util.List;

public interface CssImportList extends CssElement {
  List<CssImport> getImports();
}
