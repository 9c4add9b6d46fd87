// Stand-in for the YAML plugin: only the members this program calls.
package org.jetbrains.yaml.psi;

import com.intellij.psi.PsiElement;

public interface YAMLKeyValue extends PsiElement {
  String getKeyText();
}
