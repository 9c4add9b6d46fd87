// Stand-in for the CSS language host: only the members this program calls.
package com.intellij.psi.css;

public interface CssSimpleSelector extends CssElement {
  CssSelectorSuffix[] getSelectorSuffixes();

  String getElementName();
}
