// Stand-in for the remote SDK, SSH and deployment plugin API: only the members this program calls.
package com.jetbrains.plugins.remotesdk;

import com.intellij.remote.RemoteCredentials;
import com.jetbrains.plugins.webDeployment.config.Deployable;

public class CredentialsDeployable implements Deployable {
  private String myId;

  public CredentialsDeployable(RemoteCredentials credentials) {
  }

  @Override
  public String getId() {
    return myId;
  }

  public void setId(String id) {
    myId = id;
  }

  public void resetCredentials(RemoteCredentials credentials) {
  }
}
