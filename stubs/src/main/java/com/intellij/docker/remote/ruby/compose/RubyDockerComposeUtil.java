// Stand-in for the Ruby Docker support this code builds on: only the members this program calls.
package com.intellij.docker.remote.ruby.compose;

import com.intellij.docker.remote.DockerComposeCredentialsHolder;
import com.intellij.openapi.projectRoots.Sdk;
import com.intellij.remote.RemoteSdkAdditionalData;

public final class RubyDockerComposeUtil {
  public static boolean isRubyDockerComposeSDK(Sdk sdk) {
    return sdk != null && sdk.getSdkAdditionalData() instanceof RemoteSdkAdditionalData data && isRubyDockerComposeSdkAdditionalData(data);
  }

  public static boolean isRubyDockerComposeSdkAdditionalData(RemoteSdkAdditionalData data) {
    return data != null && data.connectionCredentials().getCredentials() instanceof DockerComposeCredentialsHolder;
  }
}
