// Stand-in for the Ruby plugin's actions and Rails support: only the members this program calls.
package org.jetbrains.plugins.ruby.rails.facet;

import com.intellij.openapi.module.Module;

public final class RailsFacetUtil {
  /** Without facets, a module has Rails support when it has a Rails application home. */
  public static boolean hasRailsSupport(Module module) {
    return getRailsAppHomeDirPath(module) != null;
  }

  /** Facets are kept by the host's project model: the facet is made and handed back. */
  public static org.jetbrains.plugins.ruby.rails.facet.versions.BaseRailsFacet configureRailsFacet(com.intellij.openapi.vfs.VirtualFile baseDir, Module module) {
    return new org.jetbrains.plugins.ruby.rails.facet.versions.BaseRailsFacet();
  }

  public static com.intellij.openapi.vfs.VirtualFile getRailsAppHomeDir(Module module) {
    java.nio.file.Path home = getRailsAppHomeDirPath(module);
    return home != null ? com.intellij.openapi.vfs.LocalFileSystem.getInstance().findFileByPath(home.toString()) : null;
  }

  /** Without facets, the application's home is the project's directory when it holds the Rails script. */
  public static java.nio.file.Path getRailsAppHomeDirPath(Module module) {
    String basePath = module.getProject().getBasePath();
    if (basePath == null) return null;
    java.nio.file.Path home = java.nio.file.Path.of(basePath);
    return java.nio.file.Files.isRegularFile(home.resolve("bin").resolve("rails")) ? home : null;
  }
}
