// Stand-in for the CSS language host: only the members this program calls.
package com.intellij.psi.css;

import com.intellij.psi.css.descriptor.value.CssValueDescriptor;

public interface CssPropertyDescriptor {
  CssValueDescriptor getValueDescriptor();
}
