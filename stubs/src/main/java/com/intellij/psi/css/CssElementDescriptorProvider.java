// Stand-in for the CSS language host: only the members this program calls.
package com.intellij.psi.css;

import com.intellij.psi.PsiElement;
import com.intellij.psi.css.descriptor.value.CssValueDescriptor;
import com.intellij.psi.css.descriptor.value.CssValueValidator;
import java.util.Collection;

/** The descriptors of a stylesheet language's properties and values. */
public interface CssElementDescriptorProvider {
  Collection<? extends CssValueDescriptor> getNamedValueDescriptors(String name, CssValueDescriptor parent);

  Collection<? extends CssPropertyDescriptor> findPropertyDescriptors(String propertyName, PsiElement context);

  CssValueValidator getValueValidator();
}
