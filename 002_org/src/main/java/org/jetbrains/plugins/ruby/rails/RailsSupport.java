package org.jetbrains.plugins.ruby.rails;

import com.intellij.openapi.module.Module;
import org.jetbrains.plugins.ruby.rails.facet.RailsFacetUtil;

public final class RailsSupport {
  /** Generators are loaded for a module that has a Rails application home. */
  public static boolean isGeneratorsLoadingAvailable(Module module) {
    return RailsFacetUtil.getRailsAppHomeDirPath(module) != null;
  }
}
