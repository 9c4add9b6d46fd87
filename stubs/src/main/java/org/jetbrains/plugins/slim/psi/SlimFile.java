// Stand-in for the Slim language support: only the members this program calls.
package org.jetbrains.plugins.slim.psi;

import com.intellij.psi.PsiFile;

public interface SlimFile extends PsiFile {
}
