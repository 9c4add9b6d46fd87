// Stand-in for the Ruby plugin's SDK, run and gem model: only the members this program calls.
package org.jetbrains.plugins.ruby.ruby;

import java.io.File;
import java.util.List;

public final class RubyUtil {
  /** Where the plug-in's scripts are: the folder its classes were loaded from. */
  public static List<String> getScriptBasePaths() {
    try {
      return List.of(new File(RubyUtil.class.getProtectionDomain().getCodeSource().getLocation().toURI()).getPath());
    }
    catch (Exception e) {
      return List.of();
    }
  }
}
