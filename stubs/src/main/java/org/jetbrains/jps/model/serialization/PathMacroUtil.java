// Stand-in for the IDE platform's project model: only the members this program calls.
package org.jetbrains.jps.model.serialization;

public final class PathMacroUtil {
  public static String getUserHomePath() {
    return System.getProperty("user.home");
  }
}
