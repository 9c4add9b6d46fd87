/*
 * Supplies the helper-upload settings for an SSH-backed Ruby SDK. The helpers path and the
 * helpers-version flag are read from the SDK's remote additional data on every call rather than
 * cached. The stored credentials are copied into deployables on request, and setting the flag
 * writes through a modify call on the SDK data.
 */
package org.jetbrains.plugins.ruby.remote.impl;

import com.intellij.openapi.diagnostic.Logger;
import com.intellij.openapi.projectRoots.Sdk;
import com.intellij.remote.RemoteCredentials;
import com.jetbrains.plugins.remotesdk.CredentialsDeployable;
import com.jetbrains.plugins.remotesdk.RemoteTransfer;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.plugins.ruby.remote.RubyRemoteSdkAdditionalData;
import org.jetbrains.plugins.ruby.ruby.sdk.RubySdkAdditionalData;

public final class RubySshTransferConfig implements RemoteTransfer.HelpersTransferConfig {

  @NotNull RemoteCredentials myCredentials;
  @NotNull Sdk mySdk;

  public RubySshTransferConfig(@NotNull Sdk sdk, @NotNull RemoteCredentials credentials) {
    myCredentials = credentials;
    mySdk = sdk;
  }

  @Override
  @NotNull
  public String getHelpersPath() {
    return RubyRemoteSdkAdditionalData.notNullFrom(mySdk).getHelpersPath();
  }

  public void createFileTransferConfig(@NotNull CredentialsDeployable deployable) {
    // Overwrites whatever credentials the deployable held with the ones given at construction.
    deployable.resetCredentials(myCredentials);
  }

  public boolean isHelpersVersionChecked() {
    return RubyRemoteSdkAdditionalData.notNullFrom(mySdk).isHelpersVersionChecked();
  }

  public void setHelpersVersionChecked(boolean checked) {
    // When the SDK data is not remote data, the flag is not stored; an error is logged instead.
    RubySdkAdditionalData.modify(mySdk, data -> {
      if (data instanceof RubyRemoteSdkAdditionalData) {
        ((RubyRemoteSdkAdditionalData)data).setHelpersVersionChecked(checked);
      }
      else {
        Logger.getInstance(RubySshTransferConfig.class).error("Remote additional data expected in " + mySdk + "; got " + data);
      }
    });
  }
}
