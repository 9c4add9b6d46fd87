// Stand-in for the Docker plugin API: only the members this program calls.
package com.intellij.docker.agent.compose.beans.v2;

import com.intellij.docker.agent.compose.beans.DockerComposeServiceBase;

public interface DockerComposeServiceV2 extends DockerComposeServiceBase {
}
