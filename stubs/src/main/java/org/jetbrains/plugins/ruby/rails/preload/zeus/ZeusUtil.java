// Stand-in for the Ruby plugin's actions and Rails support: only the members this program calls.
package org.jetbrains.plugins.ruby.rails.preload.zeus;

import com.intellij.openapi.module.Module;
import com.intellij.openapi.projectRoots.Sdk;

public final class ZeusUtil {
  public static String getZeusExecutable(Module module, Sdk sdk) {
    return null;
  }
}
