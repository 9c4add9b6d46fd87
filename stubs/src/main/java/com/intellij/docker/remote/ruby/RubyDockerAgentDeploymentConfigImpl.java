// Stand-in for the Ruby Docker support this code builds on: only the members this program calls.
package com.intellij.docker.remote.ruby;

import com.intellij.docker.agent.DockerAgentDeploymentConfig;
import com.intellij.docker.agent.settings.DockerPortBinding;
import com.intellij.docker.agent.settings.DockerVolumeBinding;
import com.intellij.docker.remoteRunRuntime.RemoteDockerRuntime;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.projectRoots.Sdk;
import com.intellij.remote.RemoteSdkException;
import com.intellij.remoteServer.util.ServerRuntimeException;
import com.intellij.util.AbstractPathMapper;
import java.io.IOException;
import java.util.List;
import org.jetbrains.plugins.ruby.ruby.run.RubyCommandLine;

/**
 * Each with* method here returns this and drops its argument, and the constructor keeps neither
 * the image nor the volumes, so a config built with this stub carries no settings; the real plugin
 * class records each value for the container it describes.
 */
public class RubyDockerAgentDeploymentConfigImpl implements DockerAgentDeploymentConfig {
  public RubyDockerAgentDeploymentConfigImpl(String image, DockerVolumeBinding[] volumes) {
  }

  public RubyDockerAgentDeploymentConfigImpl withEntrypoint(String[] entrypoint) {
    return this;
  }

  public RubyDockerAgentDeploymentConfigImpl withStdinOnce(boolean stdinOnce) {
    return this;
  }

  public void setupRemoteCommandLine(AbstractPathMapper pathMapper, RubyCommandLine commandLine) {
  }

  public void setupHelpers(RemoteDockerRuntime runtime) throws IOException, ServerRuntimeException {
  }

  public void setupRubyMineGemsVolumes(Sdk sdk, Project project, RubyDockerProcessConnectionData data, boolean readOnly)
    throws RemoteSdkException {
  }

  public RubyDockerAgentDeploymentConfigImpl withPublishAllPorts(boolean publishAll) {
    return this;
  }

  public RubyDockerAgentDeploymentConfigImpl withPortBindings(List<DockerPortBinding> bindings) {
    return this;
  }

  public RubyDockerAgentDeploymentConfigImpl withExposedPorts(List<Integer> ports) {
    return this;
  }

  public RubyDockerAgentDeploymentConfigImpl withEnvs(List<String> envs) {
    return this;
  }

  public RubyDockerAgentDeploymentConfigImpl withNetworkDisabled(boolean disabled) {
    return this;
  }

  public RubyDockerAgentDeploymentConfigImpl withNetworkMode(String mode) {
    return this;
  }

  public RubyDockerAgentDeploymentConfigImpl withLinks(List<String> links) {
    return this;
  }

  public RubyDockerAgentDeploymentConfigImpl withExtraHosts(List<String> hosts) {
    return this;
  }
}
