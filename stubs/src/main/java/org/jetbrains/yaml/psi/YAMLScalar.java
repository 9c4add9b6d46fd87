// Stand-in for the YAML plugin: only the members this program calls.
package org.jetbrains.yaml.psi;

import com.intellij.psi.PsiElement;

public interface YAMLScalar extends PsiElement {
  String getTextValue();
}
