// Stand-in for the Ruby plugin's actions and Rails support: only the members this program calls.
package org.jetbrains.plugins.ruby.rails.actions.generators;

import com.intellij.openapi.module.Module;
import com.intellij.openapi.vfs.VirtualFile;

import java.util.List;

public final class GeneratorsUtil {
  /** The application's Rails script, bin/rails under its home. */
  public static VirtualFile getGenerateScript(Module module, boolean forceRefresh) {
    java.nio.file.Path home = org.jetbrains.plugins.ruby.rails.facet.RailsFacetUtil.getRailsAppHomeDirPath(module);
    if (home == null) return null;
    java.nio.file.Path script = home.resolve("bin").resolve("rails");
    return new VirtualFile() {
      @Override
      public String getName() {
        return script.getFileName().toString();
      }

      @Override
      public String getPath() {
        return script.toString();
      }
    };
  }

  /** The generators list is read by the Ruby plugin's own script output reader: none here. */
  public static List<String> parseScriptGenerateOutput(String output) {
    return List.of();
  }

  public static String[] buildParamsForRailsGenerator(String scriptPath) {
    return new String[0];
  }
}
