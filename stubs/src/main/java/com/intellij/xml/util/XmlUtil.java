// Stand-in for the IDE platform: only the members this program calls.
package com.intellij.xml.util;

import com.intellij.psi.PsiReferenceProvider;
import com.intellij.psi.PsiReferenceRegistrar;
import com.intellij.psi.filters.ElementFilter;

public final class XmlUtil {
  public static void registerXmlAttributeValueReferenceProvider(PsiReferenceRegistrar registrar, String[] attributeNames, ElementFilter elementFilter,
                                                               boolean caseSensitive, PsiReferenceProvider provider) {
    // Unlike the platform, ignores attributeNames and caseSensitive.
    registrar.registerReferenceProvider(elementFilter, provider);
  }
}
