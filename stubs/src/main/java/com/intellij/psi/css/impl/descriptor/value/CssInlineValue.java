// Stand-in for the CSS language host: only the members this program calls.
package com.intellij.psi.css.impl.descriptor.value;

/** A reference to a named value grammar. */
public class CssInlineValue extends CssValueDescriptorBase {
  private final String myRefId;

  public CssInlineValue(String refId, int minOccur, int maxOccur, boolean commaSeparated) {
    super(minOccur, maxOccur, commaSeparated);
    myRefId = refId;
  }

  public String getRefId() {
    return myRefId;
  }
}
