// Stand-in for the YAML plugin of the IDE platform: only the members this program calls.
package org.jetbrains.yaml.psi;

import com.intellij.psi.PsiFile;

public interface YAMLFile extends PsiFile {
}
