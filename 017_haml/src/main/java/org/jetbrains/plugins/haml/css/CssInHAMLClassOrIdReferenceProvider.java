/*
 * Restricts the HTML class and id CSS reference provider to HAML by supplying its own element
 * filter. The filter accepts an element only when it is in a HAML file, its parent is an attribute
 * named class or id in any letter case, and that attribute's tag has an empty namespace prefix.
 */
package org.jetbrains.plugins.haml.css;

import com.intellij.openapi.util.text.StringUtil;
import com.intellij.psi.PsiElement;
import com.intellij.psi.css.impl.util.CssInHtmlClassOrIdReferenceProvider;
import com.intellij.psi.filters.ElementFilter;
import com.intellij.psi.xml.XmlAttribute;

import org.jetbrains.plugins.haml.psi.HAMLFile;

public class CssInHAMLClassOrIdReferenceProvider extends CssInHtmlClassOrIdReferenceProvider {

    @Override
    public ElementFilter getFilter() {
        return new CssInHamlElementFilter();
    }

    private static class CssInHamlElementFilter implements ElementFilter {
        @Override
        public boolean isAcceptable(final Object element, final PsiElement context) {
            // The cast requires that callers pass PSI elements; any other object would throw
            // ClassCastException.
            final PsiElement psiElement = (PsiElement)element;
            if (psiElement.getContainingFile() instanceof HAMLFile) {
                PsiElement parent = psiElement.getParent();
                if (parent instanceof XmlAttribute xmlAttribute) {
                    String attrName = xmlAttribute.getName();

                    return isSuitableAttribute(attrName, xmlAttribute) && StringUtil.isEmpty(xmlAttribute.getParent().getNamespacePrefix());
                }
            }
            return false;
        }

        private static boolean isSuitableAttribute(String attrName, XmlAttribute xmlAttribute) {
            return "class".equalsIgnoreCase(attrName) || "id".equalsIgnoreCase(attrName);
        }

        @Override
        public boolean isClassAcceptable(final Class hintClass) {
            // Every class hint is accepted, so all of the checking happens in isAcceptable.
            return true;
        }
    }
}
