// Stand-in for the Ruby plugin's SDK, run and gem model: only the members this program calls.
package org.jetbrains.plugins.ruby.gem;

import com.intellij.openapi.projectRoots.Sdk;
import com.intellij.openapi.vfs.VirtualFile;

import java.util.List;

public final class GemUtil {
  public static VirtualFile getSpecFolder(VirtualFile gemsRoot) {
    VirtualFile parent = gemsRoot.findChild("..");
    return parent != null ? parent.findChild("specifications") : null;
  }

  /** The gem paths come from running the interpreter: none here. */
  public static List<String> determineGemUrlsForSdkConsideringRbenvGemsets(Sdk sdk) {
    return List.of();
  }
}
