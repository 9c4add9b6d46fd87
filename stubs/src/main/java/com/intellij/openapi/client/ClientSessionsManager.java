// Stand-in for the IDE platform: the client sessions of a project; no remote client is connected here.
package com.intellij.openapi.client;

import com.intellij.openapi.project.Project;
import java.util.List;

public final class ClientSessionsManager {
  public static List<ClientProjectSession> getProjectSessions(Project project, ClientKind kind) {
    return List.of();
  }
}
