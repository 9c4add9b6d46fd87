// Stand-in for the Docker plugin API: only the members this program calls.
package com.intellij.docker.compose.service.commands;

import com.intellij.docker.agent.compose.beans.DockerComposePort;
import com.intellij.docker.agent.settings.DockerVolumeBinding;
import com.intellij.docker.remoteRunRuntime.RemoteDockerRuntime;
import com.intellij.execution.configurations.GeneralCommandLine;
import java.io.IOException;
import java.util.List;
import java.util.Map;

/**
 * Every with-method ignores its argument and returns this, and buildCommandLine returns an empty
 * GeneralCommandLine, so no options reach any command.
 */
@SuppressWarnings("unchecked")
public abstract class AbstractServiceCmd<T extends AbstractServiceCmd<T>> {
  public T withConfigurationPath(List<String> paths) {
    return (T)this;
  }

  public T withSharedVolume(SharedVolume volume) {
    return (T)this;
  }

  public T withPorts(List<DockerComposePort> ports) {
    return (T)this;
  }

  public T withServiceName(String serviceName) {
    return (T)this;
  }

  public T withVolumes(DockerVolumeBinding[] volumes) {
    return (T)this;
  }

  public T withSubcommandOptions(List<String> options) {
    return (T)this;
  }

  public T withEnvironment(Map<String, String> environment) {
    return (T)this;
  }

  public T withWorkingDir(String workingDir) {
    return (T)this;
  }

  public T withCommand(String... command) {
    return (T)this;
  }

  public GeneralCommandLine buildCommandLine(RemoteDockerRuntime runtime) throws IOException {
    return new GeneralCommandLine();
  }
}
