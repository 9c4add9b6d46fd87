// Stand-in for the Docker plugin API: only the members this program calls.
package com.intellij.docker.agent.cli.model;

import java.util.Map;

public class DockerExecCommandCliBuilder {
  public DockerExecCommandCliBuilder withName(String name) {
    return this;
  }

  public DockerExecCommandCliBuilder withCommand(String[] command) {
    return this;
  }

  public DockerExecCommandCliBuilder withEnvironment(Map<String, String> environment) {
    return this;
  }
}
