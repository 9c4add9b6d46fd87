// Stand-in for the Ruby plugin's actions and Rails support: only the members this program calls.
package org.jetbrains.plugins.ruby.rails.preload.spring;

import com.intellij.openapi.components.Service;
import com.intellij.openapi.module.Module;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.projectRoots.Sdk;

/** The project's Spring preloader options. */
@Service(Service.Level.PROJECT)
public final class SpringUtil {
  public boolean RAILS_SPRING_PRE_LOADER_OPTION = true;
  public boolean RAKE_SPRING_PRE_LOADER_OPTION = true;

  public static SpringUtil getInstance(Project project) {
    return project.getService(SpringUtil.class);
  }

  /** Spring is found through the module's gems: none here. */
  public static boolean isSpringAvailable(Module module) {
    return false;
  }

  public static String getSpringExecutable(Module module, Sdk sdk) {
    return null;
  }
}
