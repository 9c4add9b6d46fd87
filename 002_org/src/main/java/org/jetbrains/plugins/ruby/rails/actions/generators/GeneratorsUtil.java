package org.jetbrains.plugins.ruby.rails.actions.generators;

import com.intellij.openapi.module.Module;
import com.intellij.openapi.vfs.VirtualFile;

import java.util.List;

public final class GeneratorsUtil {
  /** The line of the generate command's help that the list of generators follows. */
  private static final String GENERATORS_LIST_START = "Please choose a generator below.";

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

  /**
   * The generator names of the generate command's help: after the list start, each group's title
   * ("Rails:", "ActiveRecord:") stands at the line start and its generators follow, indented, one a line.
   */
  public static List<String> parseScriptGenerateOutput(String output) {
    return output.lines()
      .dropWhile(line -> !line.trim().equals(GENERATORS_LIST_START))
      .filter(line -> line.startsWith(" ") && !line.isBlank())
      .map(String::trim)
      .toList();
  }

  /** The Rails script's arguments that print the generate command's help, which lists the application's generators. */
  public static String[] buildParamsForRailsGenerator(String scriptPath) {
    return new String[]{"generate", "--help"};
  }
}
