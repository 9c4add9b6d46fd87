// Stand-in for the remote SDK, SSH and deployment plugin API: only the members this program calls.
package com.intellij.remote;

import com.intellij.openapi.extensions.ExtensionPointName;

public abstract class CredentialsType<T> {
  public static final ExtensionPointName<CredentialsType<?>> EP_NAME = ExtensionPointName.create("com.intellij.remote.credentialsType");
}
