// Stand-in for the CSS language host: only the members this program calls.
package com.intellij.psi.css.impl.util.table;

import com.intellij.psi.PsiElement;
import com.intellij.psi.css.CssElementDescriptorProvider;
import com.intellij.psi.css.descriptor.value.CssValueDescriptor;
import java.util.Collection;

public final class CssDescriptorsUtil {
  /** The provider of the element's stylesheet language; none is registered here. */
  public static CssElementDescriptorProvider findDescriptorProvider(PsiElement context) {
    return null;
  }

  public static <T extends CssValueDescriptor> Collection<? extends T> sortDescriptors(Collection<? extends T> descriptors) {
    return descriptors;
  }
}
