// Stand-in for the Ruby plugin's SDK, run and gem model: only the members this program calls.
package org.jetbrains.plugins.ruby.ruby.run.configuration.debugger;

import com.intellij.execution.ExecutionException;
import com.intellij.openapi.module.Module;
import com.intellij.openapi.projectRoots.Sdk;

public final class RubyDebugIdeGemHelper {
  /** Installing debugger gems runs Ruby: nothing is installed here. */
  public static BackendDebugGemType getOrInstallDebugIdeGem(Module module, Sdk sdk, String installPath, boolean a, String loadPath, boolean b)
    throws ExecutionException {
    return null;
  }

  public static boolean isAllDebuggerGemsInstalledAndUpToDate(Module module, Sdk sdk) {
    return false;
  }

  public enum BackendDebugGemType {DEBASE, DEBUG}
}
