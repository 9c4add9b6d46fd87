// Stand-in for the Ruby plugin's SDK, run and gem model: only the members this program calls.
package org.jetbrains.plugins.ruby.gem.util;

import com.intellij.openapi.module.Module;
import com.intellij.openapi.util.Pair;
import com.intellij.openapi.vfs.VirtualFile;
import java.nio.file.Path;

public final class BundlerUtil {
  /** Finding the module's Gemfile.lock needs the project model: none here. */
  /** The Gemfile is found in the module's content roots: none here. */
  public static com.intellij.openapi.vfs.VirtualFile getGemfile(Module module) {
    return null;
  }

  /** Bundler's command-line preprocessing is part of the gem model: none here. */
  public static Object getBundlerPreprocessor(com.intellij.openapi.projectRoots.Sdk sdk, Module module) {
    return null;
  }

  /** A Gemfile in the project's directory, the host module's one content root. */
  public static boolean hasGemfile(Module module) {
    String basePath = module.getProject().getBasePath();
    return basePath != null && java.nio.file.Files.isRegularFile(Path.of(basePath, "Gemfile"));
  }

  public static String getLockFilePath(Module module) {
    return null;
  }

  public static VirtualFile getGemfileLock(Module module) {
    return null;
  }

  public static Pair<VirtualFile, Path> getGemfileLockWithRoot(Module module) {
    return null;
  }
}
