// Stand-in for the IDE platform: only the members this program calls.
package com.intellij.psi.css;

import com.intellij.psi.PsiReferenceRegistrar;

public abstract class CssReferenceContributor {
  public abstract void registerReferenceProviders(PsiReferenceRegistrar registrar);
}
