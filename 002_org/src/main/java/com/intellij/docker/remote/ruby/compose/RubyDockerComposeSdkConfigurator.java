/*
 * A remote SDK configurator that is picked through its supports check. It accepts only remote Ruby
 * SDK data that the docker-compose utility recognizes. It then builds a docker-compose runner for
 * a module, and a transfer from the SDK's remote data.
 */
package com.intellij.docker.remote.ruby.compose;

import com.intellij.openapi.module.Module;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.projectRoots.Sdk;
import com.intellij.openapi.projectRoots.SdkAdditionalData;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.jetbrains.plugins.ruby.remote.RubyRemoteSdkAdditionalData;
import org.jetbrains.plugins.ruby.remote.impl.RubyRemoteSdkConfigurator;
import org.jetbrains.plugins.ruby.ruby.run.RubyAbstractRunner;
import org.jetbrains.plugins.ruby.ruby.sdk.RubySdkAdditionalData;
import org.jetbrains.plugins.ruby.ruby.sdk.RubySdkTransfer;

/**
 * Builds the runner and the gem transfer for Ruby SDKs that run in a docker-compose service.
 */
final class RubyDockerComposeSdkConfigurator extends RubyRemoteSdkConfigurator {
  @Override
  public boolean supports(@NotNull SdkAdditionalData sdkAdditionalData) {
    // Both tests must pass, and the pattern variable lets the compose check run on the data that
    // has already been cast.
    return sdkAdditionalData instanceof RubyRemoteSdkAdditionalData data && RubyDockerComposeUtil.isRubyDockerComposeSdkAdditionalData(data);
  }

  @Override
  public @NotNull RubyAbstractRunner buildRunner(@NotNull RubySdkAdditionalData data, @Nullable Module module) {
    // The cast holds for any data that supports accepted, because supports requires the remote
    // data type.
    return new RubyDockerComposeRunner((RubyRemoteSdkAdditionalData)data, module);
  }

  @Override
  public @NotNull RubySdkTransfer buildSdkTransfer(@Nullable Project project, @NotNull Sdk sdk) {
    return new RubyDockerComposeRemoteTransfer(project, RubyRemoteSdkAdditionalData.notNullFrom(sdk));
  }
}
