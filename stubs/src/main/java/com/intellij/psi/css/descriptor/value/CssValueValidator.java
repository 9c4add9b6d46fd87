// Stand-in for the CSS language host: only the members this program calls.
package com.intellij.psi.css.descriptor.value;

import com.intellij.psi.PsiElement;

public interface CssValueValidator {
  boolean isValid(PsiElement element, CssValueDescriptor descriptor);
}
