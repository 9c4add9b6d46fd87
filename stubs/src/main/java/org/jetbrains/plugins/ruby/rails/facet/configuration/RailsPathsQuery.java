// Stand-in for the Ruby plugin's actions and Rails support: only the members this program calls.
package org.jetbrains.plugins.ruby.rails.facet.configuration;

import com.intellij.openapi.module.Module;

import java.util.List;
import java.util.Map;

/** Asks the Rails application for its paths; that needs the application's interpreter, which is not here. */
public abstract class RailsPathsQuery {
  protected final Module myModule;

  protected RailsPathsQuery(Module module) {
    myModule = module;
  }

  public static boolean isAvailable(Module module) {
    return false;
  }

  protected abstract void onError(Exception e);

  protected abstract void onSuccess(Map<String, List<String>> urls);

  /** Nothing is run here, so neither callback is called. */
  public void run() {
  }
}
