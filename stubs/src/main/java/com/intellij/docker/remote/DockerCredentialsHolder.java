// Stand-in for the Docker plugin API: only the members this program calls.
package com.intellij.docker.remote;

public class DockerCredentialsHolder {
  private final String accountName;
  private final String imageName;

  public DockerCredentialsHolder(String accountName, String imageName) {
    this.accountName = accountName;
    this.imageName = imageName;
  }

  public String getAccountName() {
    return accountName;
  }

  public String getImageName() {
    return imageName;
  }
}
