// Stand-in for the CSS language host: only the members this program calls.
package com.intellij.psi.css.impl.descriptor.value;

/** A reference to a property's value grammar. */
public class CssPropertyReferenceValue extends CssValueDescriptorBase {
  private final String myPropertyName;

  public CssPropertyReferenceValue(String propertyName, int minOccur, int maxOccur, boolean commaSeparated) {
    super(minOccur, maxOccur, commaSeparated);
    myPropertyName = propertyName;
  }

  public String getPropertyName() {
    return myPropertyName;
  }
}
