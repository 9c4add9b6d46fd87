// Stand-in for the CSS language host: only the members this program calls.
package com.intellij.psi.css.descriptor.value;

import com.intellij.psi.PsiElement;

/** The validator used when no language provides one: nothing is valid. */
public class CssValueValidatorStub implements CssValueValidator {
  @Override
  public boolean isValid(PsiElement element, CssValueDescriptor descriptor) {
    return false;
  }
}
