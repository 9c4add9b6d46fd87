// Stand-in for the Ruby Docker support this code builds on: only the members this program calls.
package com.intellij.docker.remote.ruby;

import com.intellij.docker.DockerCloudConfiguration;
import com.intellij.docker.remote.DockerCredentialsHolder;
import com.intellij.docker.utils.DockerUtils;
import org.jetbrains.plugins.ruby.remote.RubyRemoteSdkAdditionalData;

public class RubyDockerProcessConnectionData {
  private final RubyRemoteSdkAdditionalData myData;
  private final DockerCredentialsHolder myCredentials;

  public RubyDockerProcessConnectionData(RubyRemoteSdkAdditionalData data, DockerCredentialsHolder credentials) {
    myData = data;
    myCredentials = credentials;
  }

  public DockerCloudConfiguration getAccount() {
    return DockerUtils.getDockerCloudConfiguration(myCredentials.getAccountName());
  }

  public String getImage() {
    return myCredentials.getImageName();
  }
}
