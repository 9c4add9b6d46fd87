// Stand-in for the IDE platform: only the members this program calls.
package com.intellij.psi;

import com.intellij.psi.xml.XmlTag;

public class XmlElementVisitor extends PsiElementVisitor {
  @Override
  public void visitElement(PsiElement element) {
    if (element instanceof XmlTag tag) visitXmlTag(tag);
  }

  public void visitXmlTag(XmlTag tag) {
  }
}
