/*
 * Transfers Ruby remote SDK helpers and gems for SDKs backed by a docker-compose service. The
 * constructor derives the compose credentials from the SDK data and wraps both in one
 * connection-data object. Every override then reads that object for the account, credentials,
 * environment and compose file paths. For gem syncing, it reuses a running service container when
 * the copy mode allows it; otherwise it starts a fresh detached service container with the gems
 * volume mounted. Removing the SDK also removes that gems volume.
 */
package com.intellij.docker.remote.ruby.compose;

import com.intellij.docker.DockerCloudConfiguration;
import com.intellij.docker.agent.DockerAgentContainer;
import com.intellij.docker.agent.compose.beans.RestartPolicy;
import com.intellij.docker.compose.service.DockerComposeServiceClient;
import com.intellij.docker.compose.service.commands.ComposeServiceRunCmd;
import com.intellij.docker.remote.DockerComposeContainerUtil;
import com.intellij.docker.remote.DockerComposeCredentialsHolder;
import com.intellij.docker.remote.DockerContainerSettings;
import com.intellij.docker.remote.DockerProcessUtil;
import com.intellij.docker.remote.compose.process.DockerComposeProcessUtil;
import com.intellij.docker.remote.ruby.RubyDockerProcessUtil;
import com.intellij.docker.remote.ruby.RubyDockerRemoteTransfer;
import com.intellij.docker.remote.ruby.settings.RubyDockerSettings;
import com.intellij.docker.remote.run.common.VolumesBuilder;
import com.intellij.docker.remoteRunRuntime.RemoteDockerApplicationRuntime;
import com.intellij.docker.remoteRunRuntime.RemoteDockerRuntime;
import com.intellij.execution.ExecutionException;
import com.intellij.openapi.diagnostic.Logger;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.projectRoots.Sdk;
import com.intellij.remote.RemoteSdkException;
import com.intellij.remoteServer.util.ServerRuntimeException;

import java.io.IOException;
import java.util.Map;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.jetbrains.plugins.ruby.remote.RubyRemoteSdkAdditionalData;
import org.jetbrains.plugins.ruby.remote.impl.RubyDockerHelpersTransferConfig;

public class RubyDockerComposeRemoteTransfer extends RubyDockerRemoteTransfer {
  private static final Logger LOG = Logger.getInstance(RubyDockerComposeRemoteTransfer.class);
  /**
   * Built once in the constructor and shared by all overrides, so each of them sees the same
   * account, service and environment.
   */
  private final RubyDockerComposeProcessConnectionData myDockerConnData;

  protected RubyDockerComposeRemoteTransfer(@Nullable Project project, @NotNull RubyRemoteSdkAdditionalData data) {
    super(project, null, new RubyDockerHelpersTransferConfig(), data);
    final DockerComposeCredentialsHolder credentialsHolder = RubyDockerComposeProcessUtil.getDockerComposeCredentialsHolder(data);
    myDockerConnData = new RubyDockerComposeProcessConnectionData(data, credentialsHolder);
  }

  @Override
  protected @Nullable String getMachineName() throws RemoteSdkException {
    // The machine name comes from the Docker account configuration held by the connection data and
    // may be null.
    return myDockerConnData.getAccount().getMachine();
  }

  @Override
  public void beforeRemoteSdkRemoved(@NotNull Sdk sdk) {
    RubyDockerComposeProcessUtil.removeRubyMineGemsVolume(sdk, getProject(), myDockerConnData);
  }

  @Override
  protected @NotNull RemoteDockerApplicationRuntime getDockerRuntimeForGemSync(@NotNull Sdk sdk) throws RemoteSdkException {
    final Project project = getProject();
    final DockerCloudConfiguration account = myDockerConnData.getAccount();
    final RemoteDockerRuntime dockerRuntime = RubyDockerProcessUtil.createDockerRuntime(account, project);
    // An existing container is looked for only in RUNNING_CONTAINER_OR_IMAGE mode; in any other
    // mode a new container is always started below.
    if (RubyDockerSettings.getGemsCopyMode() == RubyDockerSettings.RubyDockerGemsCopyMode.RUNNING_CONTAINER_OR_IMAGE) {
      DockerComposeCredentialsHolder credentials = myDockerConnData.getCredentials();
      DockerAgentContainer runningServiceContainer = DockerComposeContainerUtil.findContainerByServiceName(dockerRuntime, credentials);
      // A null result means no container of the compose service is running, so control falls
      // through to starting one.
      if (runningServiceContainer != null) {
        LOG.debug("Found a running container for gems syncing: ", runningServiceContainer.getContainerId());
        return RemoteDockerApplicationRuntime.create(dockerRuntime, runningServiceContainer);
      }
      else {
        LOG.debug("Can't find a container to copy gems from, will copy gems from a new one");
      }
    }

    // Without a project there are no default container settings, so the volume binds are set up
    // from null settings.
    DockerContainerSettings containerSettings = (project != null) ? DockerContainerSettings.defaultSettings(project) : null;
    VolumesBuilder volumesBinds = DockerProcessUtil.setupVolumesBinds(null, containerSettings);

    RubyRemoteSdkAdditionalData additionalData = RubyRemoteSdkAdditionalData.notNullFrom(sdk);

    final Map<String, String> envs = myDockerConnData.getEnvs();

    // The gems volume is added to the same binds and uses the same environment map that the run
    // command receives below.
    RubyDockerComposeProcessUtil.addRubyMineGemsVolume(volumesBinds, additionalData, project, envs, myDockerConnData, true);
    DockerComposeServiceClient serviceClient = DockerComposeServiceClient.getInstance(dockerRuntime);
    // The service runs /bin/true with no restart policy, so the container finishes right away and
    // is not restarted, yet it still carries the service image and the mounted gems volume to copy
    // from.
    ComposeServiceRunCmd runServiceCmd = serviceClient.runServiceCmd().
      withConfigurationPath(myDockerConnData.getComposeFilePaths()).
      withEnvs(envs).
      withServiceName(myDockerConnData.getComposeServiceName()).
      withCommand("/bin/true").
      withRestartPolicy(RestartPolicy.noRestart()).
      withVolumes(volumesBinds.build());
    String serviceContainerNameOrId;
    try {
      // execDetached yields the container name or id, which is then resolved into a runtime bound
      // to that container.
      serviceContainerNameOrId = runServiceCmd.execDetached();
      return DockerComposeProcessUtil.getDockerComposeContainer(dockerRuntime, serviceContainerNameOrId);
    }
    catch (ServerRuntimeException | ExecutionException | IOException e) {
      throw new RemoteSdkException(e.getMessage(), e);
    }
  }
}
