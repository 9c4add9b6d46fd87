// Stand-in for the Ruby plugin's SDK, run and gem model: only the members this program calls.
package org.jetbrains.plugins.ruby.ruby.run.context;

import org.jetbrains.plugins.ruby.gem.RubyGemExecutionContext;

public final class RubyScriptExecutionContext {
  /** A gem's script is found among the SDK's installed gems, which are not here: there is no script to run. */
  public static RubyScriptExecutionContext create(RubyGemExecutionContext gemContext) {
    return null;
  }

  /** No context is made here (see create), so none has an SDK. */
  public com.intellij.openapi.projectRoots.Sdk getRubySdk() {
    return null;
  }
}
