// Stand-in for the Ruby language support: only the members this program calls.
package org.jetbrains.plugins.ruby.ruby.codeInsight.symbols.v2;

import com.intellij.openapi.project.Project;
import com.intellij.openapi.vfs.VirtualFile;
import java.util.Collection;
import java.util.List;

/** The load path comes from the SDK and gem roots, which are not here: it is empty. */
public final class LoadPathUtil {
  public static Collection<VirtualFile> getLoadPath(VirtualFile file, Project project) {
    return List.of();
  }
}
