// Stand-in for the Ruby plugin's SDK, run and gem model: only the members this program calls.
package org.jetbrains.plugins.ruby.utils;

public final class VirtualFileUtil {
  public static String constructLocalUrl(String path) {
    return "file://" + path.replace('\\', '/');
  }
}
