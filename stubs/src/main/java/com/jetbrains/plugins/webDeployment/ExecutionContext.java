// Stand-in for the remote SDK, SSH and deployment plugin API: only the members this program calls.
package com.jetbrains.plugins.webDeployment;

import com.intellij.openapi.progress.ProgressIndicator;

public class ExecutionContext {
  private final ProgressIndicator myIndicator;

  public ExecutionContext(ProgressIndicator indicator) {
    myIndicator = indicator;
  }

  public ProgressIndicator getProgressIndicator() {
    return myIndicator;
  }
}
