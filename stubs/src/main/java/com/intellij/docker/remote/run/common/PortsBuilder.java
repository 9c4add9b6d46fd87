// Stand-in for the Docker plugin API: only the members this program calls.
package com.intellij.docker.remote.run.common;

import com.intellij.docker.agent.settings.DockerPortBinding;
import java.util.ArrayList;
import java.util.List;

public final class PortsBuilder {
  private final List<DockerPortBinding> bindings = new ArrayList<>();

  public static PortsBuilder builder() {
    return new PortsBuilder();
  }

  public PortsBuilder addPortBindings(List<DockerPortBinding> added) {
    bindings.addAll(added);
    return this;
  }

  public List<DockerPortBinding> buildPortBindings() {
    return bindings;
  }

  public List<Integer> buildExposedPorts() {
    return bindings.stream().map(DockerPortBinding::getContainerPort).toList();
  }
}
