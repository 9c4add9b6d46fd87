// Stand-in for the Ruby plugin's SDK, run and gem model: only the members this program calls.
package org.jetbrains.plugins.ruby.gem.util;

import com.intellij.openapi.module.Module;
import com.intellij.openapi.util.Pair;
import com.intellij.openapi.vfs.LocalFileSystem;
import com.intellij.openapi.vfs.VirtualFile;
import java.nio.file.Path;

public final class BundlerUtil {
  /** The Gemfile in the module's directory, the project's directory for the host's one module. */
  public static com.intellij.openapi.vfs.VirtualFile getGemfile(Module module) {
    return findInModuleDirectory(module, "Gemfile");
  }

  private static VirtualFile findInModuleDirectory(Module module, String name) {
    String basePath = module.getProject().getBasePath();
    return basePath != null ? LocalFileSystem.getInstance().findFileByPath(Path.of(basePath, name).toString()) : null;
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
    return findInModuleDirectory(module, "Gemfile.lock");
  }

  /** The Gemfile.lock and the directory it is in. */
  public static Pair<VirtualFile, Path> getGemfileLockWithRoot(Module module) {
    VirtualFile lock = getGemfileLock(module);
    return lock != null ? Pair.create(lock, lock.toNioPath().getParent()) : null;
  }
}
