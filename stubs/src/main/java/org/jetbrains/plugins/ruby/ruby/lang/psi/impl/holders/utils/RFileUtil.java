// Stand-in for the Ruby language support: only the members this program calls.
package org.jetbrains.plugins.ruby.ruby.lang.psi.impl.holders.utils;

import com.intellij.openapi.vfs.VirtualFile;
import org.jetbrains.plugins.ruby.ruby.lang.psi.RPossibleCall;

/** Require paths are evaluated from the call's arguments by the Ruby evaluator, which is not here: none is evaluated. */
public final class RFileUtil {
  public static String getRequirePath(VirtualFile file, RPossibleCall call) {
    return null;
  }

  public static String appendPrefix(String path, String prefix) {
    return prefix == null ? path : prefix + path;
  }
}
