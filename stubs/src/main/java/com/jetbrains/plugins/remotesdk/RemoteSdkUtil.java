// Stand-in for the remote SDK, SSH and deployment plugin API: only the members this program calls.
package com.jetbrains.plugins.remotesdk;

import com.intellij.openapi.project.Project;
import com.intellij.openapi.projectRoots.SdkAdditionalData;
import com.intellij.remote.RemoteSdkAdditionalData;
import com.intellij.ssh.config.unified.SshConfigManager;

public final class RemoteSdkUtil {
  public static void updateSshConfigData(SdkAdditionalData data, SshConfigManager manager) {
  }

  public static void fullyLoadCredentials(RemoteSdkAdditionalData data, Project project) {
  }
}
