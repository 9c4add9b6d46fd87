// Stand-in for the Ruby language support: only the members this program calls.
package org.jetbrains.plugins.ruby.ruby.lang.psi.holders;

public class RequireInfo {
  private final String myPath;
  private final boolean myRelative;

  public RequireInfo(String path, boolean relative) {
    myPath = path;
    myRelative = relative;
  }
}
