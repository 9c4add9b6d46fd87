// Stand-in for the Ruby plugin's SDK, run and gem model: only the members this program calls.
package org.jetbrains.plugins.ruby.ruby.run.context;

import com.intellij.openapi.projectRoots.Sdk;
import com.intellij.util.PathMappingSettings;

public class RubyRunnerExecutionContext {
  private final Sdk mySdk;
  private final PathMappingSettings myPathMappings;

  public RubyRunnerExecutionContext(Sdk sdk, PathMappingSettings pathMappings) {
    mySdk = sdk;
    myPathMappings = pathMappings;
  }

  public Sdk getRubySdk() {
    return mySdk;
  }

  public PathMappingSettings getPathMappings() {
    return myPathMappings;
  }
}
