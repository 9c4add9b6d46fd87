// Stand-in for the Slim language support: only the members this program calls.
package org.jetbrains.plugins.slim;

public final class SlimBundle {
  public static String message(String key, Object... params) {
    return params.length == 0 ? key : key + " " + java.util.Arrays.toString(params);
  }
}
