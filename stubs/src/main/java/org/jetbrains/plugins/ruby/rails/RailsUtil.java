// Stand-in for the Ruby language support: only the members this program calls.
package org.jetbrains.plugins.ruby.rails;

import com.intellij.openapi.util.Key;
import com.intellij.psi.PsiElement;
import com.intellij.util.text.VersionComparatorUtil;

/** Rails applications are not known here: nothing lies under a vendor folder. */
public final class RailsUtil {
  public static final Key<String> GENERATE_RAILS_VERSION = Key.create("GENERATE_RAILS_VERSION");

  /** Rails support is a facet in the project model: no module has it here. */
  public static com.intellij.openapi.module.Module[] getAllModulesWithRailsSupport(com.intellij.openapi.project.Project project) {
    return new com.intellij.openapi.module.Module[0];
  }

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
