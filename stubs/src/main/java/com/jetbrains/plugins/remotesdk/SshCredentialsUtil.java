// Stand-in for the remote SDK, SSH and deployment plugin API: only the members this program calls.
package com.jetbrains.plugins.remotesdk;

import com.intellij.remote.RemoteSdkAdditionalData;

public final class SshCredentialsUtil {
  public static boolean producesSshSdkCredentials(RemoteSdkAdditionalData data) {
    return false;
  }
}
