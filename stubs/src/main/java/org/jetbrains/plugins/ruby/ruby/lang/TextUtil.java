// Stand-in for the Ruby language support: only the members this program calls.
package org.jetbrains.plugins.ruby.ruby.lang;

public final class TextUtil {
  /** An identifier as C spells it: a letter or underscore, then letters, digits or underscores. */
  public static boolean isCID(String text) {
    return text != null && text.matches("[A-Za-z_][A-Za-z0-9_]*");
  }

  public static String decapitalize(String text) {
    return text == null || text.isEmpty() ? text : Character.toLowerCase(text.charAt(0)) + text.substring(1);
  }
}
