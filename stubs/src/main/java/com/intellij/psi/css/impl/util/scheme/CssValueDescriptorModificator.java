// Stand-in for the CSS language host: only the members this program calls.
package com.intellij.psi.css.impl.util.scheme;

import com.intellij.psi.css.descriptor.value.CssValueDescriptor;

public final class CssValueDescriptorModificator {
  /** The descriptor as a child of the parent; the descriptor itself here. */
  public static CssValueDescriptor withParent(CssValueDescriptor descriptor, CssValueDescriptor parent) {
    return descriptor;
  }
}
