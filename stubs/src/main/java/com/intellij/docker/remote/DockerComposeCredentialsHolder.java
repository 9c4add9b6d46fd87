// Stand-in for the Docker plugin API: only the members this program calls.
package com.intellij.docker.remote;

import java.util.List;

/**
 * Immutable holder of account, compose files and service name, returned as given.
 */
public class DockerComposeCredentialsHolder {
  private final String accountName;
  private final List<String> composeFilePaths;
  private final String composeServiceName;

  public DockerComposeCredentialsHolder(String accountName, List<String> composeFilePaths, String composeServiceName) {
    this.accountName = accountName;
    this.composeFilePaths = composeFilePaths;
    this.composeServiceName = composeServiceName;
  }

  public String getAccountName() {
    return accountName;
  }

  public List<String> getComposeFilePaths() {
    return composeFilePaths;
  }

  public String getComposeServiceName() {
    return composeServiceName;
  }
}
