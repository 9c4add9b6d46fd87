// Stand-in for the Rails application model: only the members this program calls.
package org.jetbrains.plugins.ruby.rails.model;

import com.intellij.openapi.module.Module;
import com.intellij.openapi.module.ModuleUtilCore;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.vfs.VirtualFile;
import java.util.List;
import org.jetbrains.plugins.ruby.rails.facet.RailsFacetUtil;

/** The Rails application of a module with a Rails application home. */
public class RailsApp {
  private final Module myModule;

  private RailsApp(Module module) {
    myModule = module;
  }

  /** The application of the file's module. */
  public static RailsApp fromFile(Project project, VirtualFile file) {
    Module module = ModuleUtilCore.findModuleForFile(file, project);
    return module != null ? fromModule(module) : null;
  }

  /** Elements have no module here: no application is found. */
  public static RailsApp fromPsiElement(com.intellij.psi.PsiElement element) {
    return null;
  }

  public static RailsApp fromModule(Module module) {
    return RailsFacetUtil.getRailsAppHomeDirPath(module) != null ? new RailsApp(module) : null;
  }

  public Module getModule() {
    return myModule;
  }

  public RailsPaths getPaths() {
    return new RailsPaths();
  }

  /** The paths of the application: those of its module. */
  public class RailsPaths {
    public List<VirtualFile> findFiles(String relativePath) {
      return org.jetbrains.plugins.ruby.rails.facet.configuration.RailsPaths.getInstance(myModule).findFiles(relativePath);
    }
  }
}
