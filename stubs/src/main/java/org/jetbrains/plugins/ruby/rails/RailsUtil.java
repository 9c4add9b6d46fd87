// Stand-in for the Ruby language support: only the members this program calls.
package org.jetbrains.plugins.ruby.rails;

import com.intellij.psi.PsiElement;

/** Rails applications are not known here: nothing lies under a vendor folder. */
public final class RailsUtil {
  public static boolean isUnderVendor(PsiElement element) {
    return false;
  }
}
