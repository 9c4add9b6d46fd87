// Stand-in for the remote SDK, SSH and deployment plugin API: only the members this program calls.
package com.intellij.remote;

import com.intellij.openapi.projectRoots.SdkAdditionalData;

public interface RemoteSdkAdditionalData extends SdkAdditionalData {
  RemoteConnectionCredentialsWrapper connectionCredentials();

  default void switchOnConnectionType(CredentialsCase<?>... cases) {
    connectionCredentials().switchType(cases);
  }
}
