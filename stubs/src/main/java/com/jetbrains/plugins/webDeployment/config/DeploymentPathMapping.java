// Stand-in for the remote SDK, SSH and deployment plugin API: only the members this program calls.
package com.jetbrains.plugins.webDeployment.config;

public class DeploymentPathMapping {
  private String myDeployPath;
  private String myLocalPath;

  public void setDeployPath(String deployPath) {
    myDeployPath = deployPath;
  }

  public void setLocalPath(String localPath) {
    myLocalPath = localPath;
  }
}
