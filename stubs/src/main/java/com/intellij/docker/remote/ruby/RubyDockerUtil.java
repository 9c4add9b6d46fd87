// Stand-in for the Ruby Docker support this code builds on: only the members this program calls.
package com.intellij.docker.remote.ruby;

import com.intellij.docker.remote.DockerCredentialsHolder;
import com.intellij.openapi.projectRoots.Sdk;
import com.intellij.openapi.projectRoots.SdkAdditionalData;
import com.intellij.openapi.util.Key;
import java.util.Map;
import org.jetbrains.plugins.ruby.remote.RubyRemoteSdkAdditionalData;

public final class RubyDockerUtil {
  /** Container path to host path. */
  public static final Key<Map<String, String>> CUSTOM_VOLUMES_KEY = new Key<>("CUSTOM_VOLUMES_KEY");

  public static boolean isRubyDockerSDK(Sdk sdk) {
    return sdk != null && isRubyDockerSdkAdditionalData(sdk.getSdkAdditionalData());
  }

  public static boolean isRubyDockerSdkAdditionalData(SdkAdditionalData data) {
    return data instanceof RubyRemoteSdkAdditionalData remote && remote.connectionCredentials().getCredentials() instanceof DockerCredentialsHolder;
  }

  public static void prepareRailsProjectToStart(String projectPath) {
  }
}
