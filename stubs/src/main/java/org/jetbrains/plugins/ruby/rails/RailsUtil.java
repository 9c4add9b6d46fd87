// Stand-in for the Ruby language support: only the members this program calls.
package org.jetbrains.plugins.ruby.rails;

import com.intellij.openapi.util.Key;
import com.intellij.psi.PsiElement;
import com.intellij.util.text.VersionComparatorUtil;
import org.jetbrains.plugins.ruby.rails.facet.RailsFacetUtil;

/** Nothing lies under a vendor folder here. */
public final class RailsUtil {
  public static final Key<String> GENERATE_RAILS_VERSION = Key.create("GENERATE_RAILS_VERSION");

  public static com.intellij.openapi.module.Module[] getAllModulesWithRailsSupport(com.intellij.openapi.project.Project project) {
    return java.util.Arrays.stream(com.intellij.openapi.module.ModuleManager.getInstance(project).getModules())
      .filter(RailsFacetUtil::hasRailsSupport).toArray(com.intellij.openapi.module.Module[]::new);
  }

  /**
   * Always null in this stub, unlike the plugin, which looks the named script up for the module's
   * Rails application.
   */
  public static String getRailsScriptExecutablePath(com.intellij.openapi.module.Module module, String scriptName) {
    return null;
  }

  public static boolean isUnderVendor(PsiElement element) {
    return false;
  }

  public static boolean isRails8OrHigher(String version) {
    return version != null && VersionComparatorUtil.compare(version, "8") >= 0;
  }
}
