// Stand-in for the remote SDK, SSH and deployment plugin API: only the members this program calls.
package com.jetbrains.plugins.remotesdk;

import com.intellij.execution.ExecutionException;
import com.intellij.openapi.project.Project;
import com.intellij.remote.RemoteConnectionCredentialsWrapper;
import com.intellij.remote.RemoteCredentials;
import java.util.function.Consumer;

public class RemoteCredentialsProducer {
  public RemoteCredentialsProducer(RemoteConnectionCredentialsWrapper wrapper) {
  }

  /** Connecting needs the remote SDK support: no credentials here. */
  public RemoteCredentials getRemoteCredentials(Project project, boolean allowSynchronousInteraction)
    throws InterruptedException, ExecutionException {
    throw new ExecutionException("No remote credentials here");
  }

  public void produceRemoteCredentials(Project project, boolean allowSynchronousInteraction, Consumer<RemoteCredentials> consumer) {
  }
}
