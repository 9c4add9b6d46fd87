// Stand-in for the Ruby plugin's actions and Rails support: only the members this program calls.
package org.jetbrains.plugins.ruby.rails.actions.generators;

import com.intellij.openapi.module.Module;
import com.intellij.openapi.vfs.VirtualFile;

import java.util.List;

public final class GeneratorsUtil {
  /** The generate script lives in the Rails application's directory: none here. */
  public static VirtualFile getGenerateScript(Module module, boolean forceRefresh) {
    return null;
  }

  /** The generators list is read by the Ruby plugin's own script output reader: none here. */
  public static List<String> parseScriptGenerateOutput(String output) {
    return List.of();
  }

  public static String[] buildParamsForRailsGenerator(String scriptPath) {
    return new String[0];
  }
}
