package org.jetbrains.plugins.ruby.rails.facet.configuration;

import com.intellij.openapi.module.Module;
import com.intellij.openapi.vfs.LocalFileSystem;
import com.intellij.openapi.vfs.VfsUtilCore;
import com.intellij.openapi.vfs.VirtualFile;

import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.WeakHashMap;

/** A module's Rails paths: the urls set on it, managed automatically unless told otherwise. */
public final class RailsPaths {
  private static final Map<Module, RailsPaths> ourPaths = new WeakHashMap<>();

  private Map<String, List<String>> myUrls = Map.of();

  public static synchronized RailsPaths getInstance(Module module) {
    return ourPaths.computeIfAbsent(module, m -> new RailsPaths());
  }

  /** The local files of the urls stored under the name. */
  public List<VirtualFile> findFiles(String name) {
    return myUrls.getOrDefault(name, List.of()).stream()
      .map(url -> LocalFileSystem.getInstance().findFileByPath(VfsUtilCore.urlToPath(url)))
      .filter(Objects::nonNull)
      .toList();
  }

  public boolean isManagedAutomatically() {
    return true;
  }

  public Map<String, List<String>> getUrls() {
    return myUrls;
  }

  public void setUrls(Map<String, List<String>> urls) {
    myUrls = urls;
  }
}
