// Stand-in for the CSS language host: only the members this program calls.
package com.intellij.psi.css.impl.descriptor.value;

import com.intellij.psi.css.descriptor.value.CssValueDescriptor;
import java.util.List;

public class CssGroupAllValue extends CssGroupValue {
  private final boolean myRequiredNonEmpty;

  public CssGroupAllValue(List<CssValueDescriptor> children, CssValueDescriptor separator, boolean whitespacesShouldBeIgnored,
                          boolean requiredNonEmpty, int minOccur, int maxOccur, boolean commaSeparated) {
    super(Type.ALL, children, separator, whitespacesShouldBeIgnored, minOccur, maxOccur, commaSeparated);
    myRequiredNonEmpty = requiredNonEmpty;
  }

  public boolean getRequiredNonEmpty() {
    return myRequiredNonEmpty;
  }
}
