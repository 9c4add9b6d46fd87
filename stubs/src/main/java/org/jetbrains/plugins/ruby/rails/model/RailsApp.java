// Stand-in for the Rails application model: only the members this program calls.
package org.jetbrains.plugins.ruby.rails.model;

import com.intellij.openapi.module.Module;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.vfs.VirtualFile;
import java.util.List;

public class RailsApp {
  /** Rails applications are found through facets, which are not here: none is found. */
  public static RailsApp fromFile(Project project, VirtualFile file) {
    return null;
  }

  public static RailsApp fromPsiElement(com.intellij.psi.PsiElement element) {
    return null;
  }

  public static RailsApp fromModule(Module module) {
    return null;
  }

  public Module getModule() {
    return null;
  }

  public RailsPaths getPaths() {
    return null;
  }

  public static class RailsPaths {
    public List<VirtualFile> findFiles(String relativePath) {
      return List.of();
    }
  }
}
