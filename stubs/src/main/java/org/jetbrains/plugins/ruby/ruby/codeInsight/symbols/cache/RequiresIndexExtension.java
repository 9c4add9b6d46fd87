// Stand-in for the Ruby language support: only the members this program calls.
package org.jetbrains.plugins.ruby.ruby.codeInsight.symbols.cache;

import com.intellij.openapi.project.Project;
import com.intellij.openapi.vfs.VirtualFile;
import java.util.List;
import org.jetbrains.plugins.ruby.ruby.lang.psi.holders.RequireInfo;

/** The requires index is not here: no file has indexed requires. */
public final class RequiresIndexExtension {
  public static List<RequireInfo> getValue(Project project, VirtualFile file) {
    return List.of();
  }
}
