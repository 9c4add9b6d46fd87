// Stand-in for the Ruby plugin's actions and Rails support: only the members this program calls.
package org.jetbrains.plugins.ruby.rails.preload;

import com.intellij.openapi.module.Module;

public final class PreLoadUtil {
  public enum PreLoadServer {
    Zeus;

    /** A running preloader is found through its socket in the application's directory: none here. */
    public boolean isRunning(Module module) {
      return false;
    }
  }
}
