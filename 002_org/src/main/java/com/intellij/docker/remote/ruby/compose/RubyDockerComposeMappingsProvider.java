/*
 * Supplies path mappings for remote Ruby SDKs that run through docker-compose, and accepts only
 * SDK data that the Ruby compose utility recognises. For such data it reads the compose
 * credentials from the SDK's connection wrapper and collects mappings from the compose
 * configuration of the named service. It returns empty settings when there are no credentials, no
 * service name or no compose files.
 */
package com.intellij.docker.remote.ruby.compose;

import com.intellij.docker.remote.DockerComposeConfigMappingCollector;
import com.intellij.docker.remote.DockerComposeCredentialsHolder;
import com.intellij.docker.utils.DockerUtils;
import com.intellij.openapi.diagnostic.Logger;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.util.text.StringUtil;
import com.intellij.remote.PathMappingProvider;
import com.intellij.remote.RemoteConnectionCredentialsWrapper;
import com.intellij.remote.RemoteSdkAdditionalData;
import com.intellij.util.PathMappingSettings;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

final class RubyDockerComposeMappingsProvider extends PathMappingProvider {
  private static final Logger LOG = Logger.getInstance(RubyDockerComposeMappingsProvider.class);

  @NotNull
  @Override
  public String getProviderPresentableName(@NotNull RemoteSdkAdditionalData data) {
    return "docker-compose";
  }

  @Override
  public boolean accepts(@Nullable RemoteSdkAdditionalData data) {
    return RubyDockerComposeUtil.isRubyDockerComposeSdkAdditionalData(data);
  }

  @NotNull
  @Override
  public PathMappingSettings getPathMappingSettings(@NotNull Project project, @NotNull RemoteSdkAdditionalData data) {
    PathMappingSettings mappings = new PathMappingSettings();
    RemoteConnectionCredentialsWrapper credentialsWrapper = data.connectionCredentials();
    // Callers are expected to pass only data that accepts approved, since the credentials are cast
    // straight to the compose holder type.
    DockerComposeCredentialsHolder docker = (DockerComposeCredentialsHolder)credentialsWrapper.getCredentials();
    // A missing holder or an empty service name leaves nothing to map, so an empty settings object
    // is returned rather than null.
    if (docker == null || StringUtil.isEmpty(docker.getComposeServiceName())) {
      // The guard skips building the varargs array and the service-name lookup when debug logging
      // is off.
      if (LOG.isDebugEnabled()) {
        LOG.debug("Returning empty mappings. Project: ", project, "; sdkData: ", data, "; docker: ", docker, "; service name: ",
                 docker == null ? null : docker.getComposeServiceName());
      }
      return mappings;
    }
    List<String> composeFilesPath = docker.getComposeFilePaths();

    // Only the first path goes to the collector's constructor, while collect gets the whole list.
    // With [base.yml, override.yml], for example, the collector is created for base.yml but
    // collects across both.
    if (!composeFilesPath.isEmpty()) {
      DockerComposeConfigMappingCollector collector = new DockerComposeConfigMappingCollector(composeFilesPath.get(0));
      // The Docker account named in the credentials selects the cloud configuration the collector
      // works against.
      mappings.addAll(collector.collect(DockerUtils.getDockerCloudConfiguration(docker.getAccountName()),
                                        docker.getComposeServiceName(),
                                        composeFilesPath));
    }
    LOG.debug("Collected mappings for project: ", project, "; sdkData: ", data, "; mappings: ", mappings);
    return mappings;
  }
}
