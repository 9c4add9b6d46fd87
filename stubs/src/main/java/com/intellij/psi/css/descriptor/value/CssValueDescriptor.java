// Stand-in for the CSS language host: only the members this program calls.
package com.intellij.psi.css.descriptor.value;

/** A node of a value grammar: how often it may occur and how repeats are separated. */
public interface CssValueDescriptor {
  int getMinOccur();

  int getMaxOccur();

  boolean isCommaSeparated();
}
