// Stand-in for the IDE platform: only the members this program calls.
package com.intellij.ide.util.projectWizard;

import java.io.File;

public final class ProjectWizardUtil {
  /** The name, or the name with the first number that makes it new in the directory. */
  public static String findNonExistingFileName(String searchDirectory, String preferredName, String extension) {
    for (int postfix = 0; ; postfix++) {
      String name = preferredName + (postfix > 0 ? String.valueOf(postfix) : "") + extension;
      if (!new File(searchDirectory, name).exists()) return name;
    }
  }
}
