/*
 * Connects Docker-based Ruby SDKs to the Ruby run machinery. It accepts SDK data that
 * RubyDockerUtil recognizes, creates a RubyDockerRunner for it, and builds a remote transfer from
 * the same credentials-plus-connection-data pair the runner uses. For bundle install problems, it
 * adds a quick fix that rebuilds the image with docker build to the inherited fixes.
 */
package com.intellij.docker.remote.ruby;

import com.intellij.codeInspection.LocalQuickFix;
import com.intellij.docker.DockerBinaryPathsProvider;
import com.intellij.docker.remote.DockerCredentialsHolder;
import com.intellij.docker.remote.DockerProcessUtil;
import com.intellij.docker.remote.ruby.compose.RubyDockerRebuildQuickfix;
import com.intellij.openapi.module.Module;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.projectRoots.Sdk;
import com.intellij.openapi.projectRoots.SdkAdditionalData;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.jetbrains.annotations.Nls;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.jetbrains.plugins.ruby.remote.RubyRemoteSdkAdditionalData;
import org.jetbrains.plugins.ruby.ruby.run.RubyAbstractRunner;
import org.jetbrains.plugins.ruby.ruby.sdk.RubySdkAdditionalData;
import org.jetbrains.plugins.ruby.ruby.sdk.RubySdkTransfer;

final class RubyDockerSdkConfigurator extends RubyDockerBaseSdkConfigurator {
  @Override
  public boolean supports(@NotNull SdkAdditionalData sdkAdditionalData) {
    return RubyDockerUtil.isRubyDockerSdkAdditionalData(sdkAdditionalData);
  }

  @Override
  public @NotNull RubyAbstractRunner buildRunner(@NotNull RubySdkAdditionalData data, @Nullable Module module) {
    // The cast relies on supports having accepted this data; other data types would fail the cast.
    return new RubyDockerRunner((RubyRemoteSdkAdditionalData)data, module);
  }

  @Override
  public @NotNull RubySdkTransfer buildSdkTransfer(@Nullable Project project, @NotNull Sdk sdk) {
    RubyRemoteSdkAdditionalData sdkAdditionalData = RubyRemoteSdkAdditionalData.notNullFrom(sdk);
    DockerCredentialsHolder credentialsHolder = DockerProcessUtil.getDockerCredentialsHolder(sdkAdditionalData);
    RubyDockerProcessConnectionData connectionData = new RubyDockerProcessConnectionData(sdkAdditionalData, credentialsHolder);
    return new RubyDockerRemoteTransfer(project, connectionData, sdkAdditionalData);
  }

  @Override
  public @NotNull List<LocalQuickFix> getBundleInstallQuickFixes(@NotNull Sdk sdk, @NotNull Module module) {
    // Copies the inherited fixes into a new list so the Docker rebuild fix can be appended without
    // touching the superclass result.
    List<LocalQuickFix> result = new ArrayList<>(super.getBundleInstallQuickFixes(sdk, module));
    @Nls String title = RubyDockerBundle.message("ruby.docker.sdk.bundle.install.quickfix.title");
    // Runs the Docker binary found by DockerBinaryPathsProvider as "docker build ." with the
    // current directory as the build context.
    List<String> rebuildCommand = Arrays.asList(DockerBinaryPathsProvider.computeDockerPath(), "build", ".");
    result.add(new RubyDockerRebuildQuickfix(module, title, rebuildCommand));
    return result;
  }
}
