// Stand-in for the remote SDK, SSH and deployment plugin API: only the members this program calls.
package com.jetbrains.plugins.webDeployment.config;

public class WebServerConfig {
  public static class RemotePath {
    public RemotePath(String path) {
    }
  }
}
