// Stand-in for the Rake task model: only the members this program calls.
package org.jetbrains.plugins.ruby.tasks.rake.runConfigurations;

import java.util.Map;

public final class RakeRunConfigurationUtil {
  /** Appends the options to those the environment variable already holds. */
  public static void mergeWithCurrentOPTs(Map<String, String> envMap, String options, String variableName) {
    String current = envMap.get(variableName);
    envMap.put(variableName, current == null || current.isBlank() ? options : current + " " + options);
  }
}
