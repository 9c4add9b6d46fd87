// Stand-in for the remote SDK, SSH and deployment plugin API: only the members this program calls.
package com.intellij.remote;

public interface RemoteSdkProperties {
  /** Which interpreter paths are remote is the remote SDK support's knowledge: none here. */
  static boolean isRemoteSdk(String interpreterPath) {
    return false;
  }

  String getHelpersPath();
}
