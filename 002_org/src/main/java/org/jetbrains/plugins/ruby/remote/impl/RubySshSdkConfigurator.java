/*
 * Covers the remaining remote Ruby SDKs. supports claims remote data only after both the Docker
 * and docker-compose checks turn it down. It then builds an SSH runner for a module and an SSH
 * transfer from the SDK.
 */
package org.jetbrains.plugins.ruby.remote.impl;

import com.intellij.docker.remote.ruby.RubyDockerUtil;
import com.intellij.docker.remote.ruby.compose.RubyDockerComposeUtil;
import com.intellij.execution.ExecutionException;
import com.intellij.openapi.module.Module;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.projectRoots.Sdk;
import com.intellij.openapi.projectRoots.SdkAdditionalData;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.jetbrains.plugins.ruby.remote.RubyRemoteSdkAdditionalData;
import org.jetbrains.plugins.ruby.ruby.run.RubyAbstractRunner;
import org.jetbrains.plugins.ruby.ruby.sdk.RubySdkAdditionalData;
import org.jetbrains.plugins.ruby.ruby.sdk.RubySdkTransfer;

/**
 * Builds the runner and the gem transfer for remote Ruby SDKs reached over SSH: every remote SDK that
 * is neither a Docker nor a docker-compose one.
 */
final class RubySshSdkConfigurator extends RubyRemoteSdkConfigurator {
  @Override
  public boolean supports(@NotNull SdkAdditionalData sdkAdditionalData) {
    // Data that the docker-compose configurator accepts is always refused here, so the two never
    // both claim one SDK.
    return sdkAdditionalData instanceof RubyRemoteSdkAdditionalData data &&
           !RubyDockerUtil.isRubyDockerSdkAdditionalData(data) && !RubyDockerComposeUtil.isRubyDockerComposeSdkAdditionalData(data);
  }

  @Override
  public @NotNull RubyAbstractRunner buildRunner(@NotNull RubySdkAdditionalData data, @Nullable Module module) {
    return new RubySshRunner((RubyRemoteSdkAdditionalData)data, module);
  }

  @Override
  public @NotNull RubySdkTransfer buildSdkTransfer(@Nullable Project project, @NotNull Sdk sdk) throws ExecutionException, InterruptedException {
    // Unlike the docker-compose transfer, this one takes the SDK itself rather than its remote
    // data, and the method may throw execution or interruption failures.
    return new RubySshRemoteTransfer(project, sdk);
  }
}
