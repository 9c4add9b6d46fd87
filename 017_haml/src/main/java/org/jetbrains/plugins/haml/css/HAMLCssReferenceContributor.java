/*
 * Registers the HAML-aware CSS class and id reference provider on the values of class and id
 * attributes, using that provider's own filter so the references apply only inside HAML files.
 */
package org.jetbrains.plugins.haml.css;

import com.intellij.psi.PsiReferenceRegistrar;
import com.intellij.psi.css.CssReferenceContributor;
import com.intellij.psi.css.impl.util.CssInHtmlClassOrIdReferenceProvider;
import com.intellij.xml.util.XmlUtil;

import org.jetbrains.annotations.NotNull;

final class HAMLCssReferenceContributor extends CssReferenceContributor {
  @Override
  public void registerReferenceProviders(@NotNull PsiReferenceRegistrar registrar) {
    CssInHtmlClassOrIdReferenceProvider htmlClassOrIdReferenceProvider = new CssInHAMLClassOrIdReferenceProvider();
    // One provider instance serves as both the filter source and the reference provider.
    XmlUtil.registerXmlAttributeValueReferenceProvider(registrar, new String[]{"class", "id"}, htmlClassOrIdReferenceProvider.getFilter(), false, htmlClassOrIdReferenceProvider);
  }
}
