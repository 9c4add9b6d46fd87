// Stand-in for the Ruby plugin's SDK, run and gem model: only the members this program calls.
package org.jetbrains.plugins.ruby.utils;

public final class NamingConventions {
  /** "FooBar" becomes "foo_bar". */
  public static String toUnderscoreCase(String name) {
    StringBuilder result = new StringBuilder();
    for (int i = 0; i < name.length(); i++) {
      char c = name.charAt(i);
      if (Character.isUpperCase(c) && i > 0 && name.charAt(i - 1) != '_') result.append('_');
      result.append(Character.toLowerCase(c));
    }
    return result.toString();
  }
}
