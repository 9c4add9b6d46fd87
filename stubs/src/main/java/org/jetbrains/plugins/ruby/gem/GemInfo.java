// Stand-in for the Ruby language support: only the members this program calls.
package org.jetbrains.plugins.ruby.gem;

/** Gems are not known here: a library names no SDK. */
public final class GemInfo {
  public static String getSdkName(String libraryName) {
    return null;
  }
}
