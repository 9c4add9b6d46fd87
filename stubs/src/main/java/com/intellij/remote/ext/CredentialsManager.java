// Stand-in for the remote SDK, SSH and deployment plugin API: only the members this program calls.
package com.intellij.remote.ext;

import com.intellij.openapi.projectRoots.SdkAdditionalData;
import com.intellij.remote.CredentialsType;
import java.util.stream.Stream;

public final class CredentialsManager {
  public static void recogniseCredentialType(Stream<SdkAdditionalData> data, CredentialsType<?> type) {
  }

  public static void forgetCredentialType(Stream<SdkAdditionalData> data, CredentialsType<?> type) {
  }
}
