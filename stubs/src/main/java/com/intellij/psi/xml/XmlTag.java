// Stand-in for the IDE platform: only the members this program calls.
package com.intellij.psi.xml;

import com.intellij.psi.PsiElement;

public interface XmlTag extends PsiElement {
  String getName();

  default String getNamespacePrefix() {
    return "";
  }
}
