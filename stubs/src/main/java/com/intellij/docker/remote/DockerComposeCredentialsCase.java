// Stand-in for the Docker plugin API: only the members this program calls.
package com.intellij.docker.remote;

import com.intellij.remote.CredentialsCase;

public interface DockerComposeCredentialsCase extends CredentialsCase<DockerComposeCredentialsHolder> {
  @Override
  default Class<DockerComposeCredentialsHolder> getType() {
    return DockerComposeCredentialsHolder.class;
  }
}
