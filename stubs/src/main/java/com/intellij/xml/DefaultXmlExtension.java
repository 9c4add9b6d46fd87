// Stand-in for the IDE platform: only the members this program calls.
package com.intellij.xml;

import com.intellij.psi.PsiFile;
import com.intellij.psi.xml.XmlAttribute;
import com.intellij.psi.xml.XmlDocument;

/** The XML support's extension points for a markup language; the schema lookup is not here, so a document declares no namespaces. */
public class DefaultXmlExtension {
  public boolean isAvailable(PsiFile file) {
    return true;
  }

  public String[][] getNamespacesFromDocument(XmlDocument parent, boolean declarationsExist) {
    return null;
  }

  public boolean canBeDuplicated(XmlAttribute attribute) {
    return false;
  }

  public boolean useXmlTagInsertHandler() {
    return true;
  }
}
