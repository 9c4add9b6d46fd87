// Stand-in for the CSS language host: only the members this program calls.
package com.intellij.psi.css.impl.descriptor.value;

import com.intellij.psi.css.descriptor.value.CssValueDescriptor;

/** A value descriptor that keeps the occurrence bounds it is given. */
public class CssValueDescriptorBase implements CssValueDescriptor {
  private final int myMinOccur;
  private final int myMaxOccur;
  private final boolean myCommaSeparated;

  public CssValueDescriptorBase(int minOccur, int maxOccur, boolean commaSeparated) {
    myMinOccur = minOccur;
    myMaxOccur = maxOccur;
    myCommaSeparated = commaSeparated;
  }

  @Override
  public int getMinOccur() {
    return myMinOccur;
  }

  @Override
  public int getMaxOccur() {
    return myMaxOccur;
  }

  @Override
  public boolean isCommaSeparated() {
    return myCommaSeparated;
  }
}
