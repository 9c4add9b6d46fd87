// Stand-in for the Ruby Docker support this code builds on: only the members this program calls.
package com.intellij.docker.remote.ruby.compose;

import com.intellij.docker.DockerCloudConfiguration;
import com.intellij.docker.remote.DockerComposeCredentialsHolder;
import com.intellij.docker.utils.DockerUtils;
import java.util.List;
import java.util.Map;
import org.jetbrains.plugins.ruby.remote.RubyRemoteSdkAdditionalData;

public class RubyDockerComposeProcessConnectionData {
  private final RubyRemoteSdkAdditionalData myData;
  private final DockerComposeCredentialsHolder myCredentials;

  public RubyDockerComposeProcessConnectionData(RubyRemoteSdkAdditionalData data, DockerComposeCredentialsHolder credentials) {
    myData = data;
    myCredentials = credentials;
  }

  public DockerCloudConfiguration getAccount() {
    return DockerUtils.getDockerCloudConfiguration(myCredentials.getAccountName());
  }

  public DockerComposeCredentialsHolder getCredentials() {
    return myCredentials;
  }

  public List<String> getComposeFilePaths() {
    return myCredentials.getComposeFilePaths();
  }

  public String getComposeServiceName() {
    return myCredentials.getComposeServiceName();
  }

  public Map<String, String> getEnvs() {
    return Map.of();
  }

  public String getId() {
    return myCredentials.getComposeServiceName();
  }
}
