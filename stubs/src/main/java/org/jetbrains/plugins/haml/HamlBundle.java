// Stand-in for the HAML language support: only the members this program calls.
package org.jetbrains.plugins.haml;

public final class HamlBundle {
  public static String message(String key, Object... params) {
    return params.length == 0 ? key : key + " " + java.util.Arrays.toString(params);
  }
}
