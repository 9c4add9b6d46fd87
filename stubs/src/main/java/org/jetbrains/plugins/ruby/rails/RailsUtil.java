// Stand-in for the Ruby language support: only the members this program calls.
package org.jetbrains.plugins.ruby.rails;

import com.intellij.openapi.util.Key;
import com.intellij.psi.PsiElement;
import com.intellij.util.text.VersionComparatorUtil;

/** Rails applications are not known here: nothing lies under a vendor folder. */
public final class RailsUtil {
  public static final Key<String> GENERATE_RAILS_VERSION = Key.create("GENERATE_RAILS_VERSION");

  public static boolean isUnderVendor(PsiElement element) {
    return false;
  }

  public static boolean isRails8OrHigher(String version) {
    return version != null && VersionComparatorUtil.compare(version, "8") >= 0;
  }
}
