// Stand-in for the Ruby plugin's SDK, run and gem model: only the members this program calls.
package org.jetbrains.plugins.ruby.library;

public final class RubyLibraryKind {
  public static String getKindId() {
    return "ruby";
  }
}
