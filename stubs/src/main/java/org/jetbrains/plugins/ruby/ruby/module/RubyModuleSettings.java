// Stand-in for the Ruby plugin's SDK, run and gem model: only the members this program calls.
package org.jetbrains.plugins.ruby.ruby.module;

import com.intellij.openapi.module.Module;

import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

/** A module's Ruby settings: the load paths set on it. */
public final class RubyModuleSettings {
  private static final Map<Module, RubyModuleSettings> ourSettings = new WeakHashMap<>();

  private List<String> myLoadPaths = List.of();

  public static synchronized RubyModuleSettings getInstance(Module module) {
    return ourSettings.computeIfAbsent(module, m -> new RubyModuleSettings());
  }

  public List<String> getLoadPaths() {
    return myLoadPaths;
  }

  public void setLoadPaths(List<String> loadPaths) {
    myLoadPaths = List.copyOf(loadPaths);
  }
}
