// Stand-in for the Ruby plugin's actions and Rails support: only the members this program calls.
package org.jetbrains.plugins.ruby.rails.facet.configuration;

import com.intellij.openapi.module.Module;

import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

/** A module's Rails paths: the urls set on it, managed automatically unless told otherwise. */
public final class RailsPaths {
  private static final Map<Module, RailsPaths> ourPaths = new WeakHashMap<>();

  private Map<String, List<String>> myUrls = Map.of();

  public static synchronized RailsPaths getInstance(Module module) {
    return ourPaths.computeIfAbsent(module, m -> new RailsPaths());
  }

  /** The files of the paths stored under the name; finding them needs the host's virtual file system: none here. */
  public java.util.List<com.intellij.openapi.vfs.VirtualFile> findFiles(String name) {
    return List.of();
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
