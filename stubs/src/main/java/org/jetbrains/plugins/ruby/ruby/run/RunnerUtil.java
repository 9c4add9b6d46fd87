// Stand-in for the Ruby plugin's SDK, run and gem model: only the members this program calls.
package org.jetbrains.plugins.ruby.ruby.run;

public final class RunnerUtil {
  /** Which output lines are known noise is decided by the Ruby run model: none is here. */
  public static boolean isJRubyOpenSSLWarning(String line) {
    return false;
  }

  public static boolean isSpring(String line) {
    return false;
  }
}
