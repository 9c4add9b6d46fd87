/*
 * Adapts the default XML extension to HAML files: it supplies an HTML namespace when the document
 * has none or only the HTML5 schema, allows repeated attributes whose text starts with .class, and
 * turns off the XML tag insert handler.
 */
package org.jetbrains.plugins.haml.codeInsight;

import com.intellij.javaee.ExternalResourceManagerEx;
import com.intellij.psi.PsiFile;
import com.intellij.psi.xml.XmlAttribute;
import com.intellij.psi.xml.XmlDocument;
import com.intellij.xml.DefaultXmlExtension;

import org.jetbrains.plugins.haml.psi.HAMLFile;

public final class HAMLXmlExtension extends DefaultXmlExtension {

    @Override
    public boolean isAvailable(PsiFile file) {
        return file instanceof HAMLFile;
    }

    @Override
    public String[][] getNamespacesFromDocument(XmlDocument parent, boolean declarationsExist) {
        String[][] document = super.getNamespacesFromDocument(parent, declarationsExist);

        // The project's default doctype decides the fallback: the XHTML namespace maps to the
        // transitional XHTML DTD, and any other value maps to the HTML namespace.
        String doctype = ExternalResourceManagerEx.getInstanceEx().getDefaultHtmlDoctype(parent.getProject());
        String realDoctype = "http://www.w3.org/1999/xhtml".equals(doctype) ? "http://www.w3.org/TR/xhtml1/DTD/xhtml1-transitional.dtd" : "http://www.w3.org/1999/html";

        // A null result, or a first entry ending in html5.rnc, is replaced by a single entry with
        // an empty prefix and the chosen doctype.
        if (document == null || document[0][1].endsWith("html5.rnc")) {
            return new String[][]{{"", realDoctype}};
        } else {
            return document;
        }

    }

    @Override
    public boolean canBeDuplicated(final XmlAttribute attribute) {
        // This checks the attribute's text rather than its name, so any attribute written starting
        // with .class may appear more than once.
        return attribute.getText().startsWith(".class");
    }

    @Override
    public boolean useXmlTagInsertHandler() {
        return false;
    }
}
