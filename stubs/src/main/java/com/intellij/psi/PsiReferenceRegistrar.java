// Stand-in for the IDE platform: only the members this program calls.
package com.intellij.psi;

import com.intellij.psi.filters.ElementFilter;
import java.util.ArrayList;
import java.util.List;

/** Keeps the reference providers registered into it. */
public class PsiReferenceRegistrar {
  private final List<PsiReferenceProvider> myProviders = new ArrayList<>();

  public void registerReferenceProvider(ElementFilter filter, PsiReferenceProvider provider) {
    myProviders.add(provider);
  }
}
