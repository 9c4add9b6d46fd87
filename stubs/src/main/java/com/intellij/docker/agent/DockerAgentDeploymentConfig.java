// Stand-in for the Docker plugin API: only the members this program calls.
package com.intellij.docker.agent;

public interface DockerAgentDeploymentConfig {
}
