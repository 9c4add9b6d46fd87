// Stand-in for the IDE platform: only the members this program calls.
package com.intellij.openapi.client;

import com.intellij.openapi.project.Project;

public interface ClientProjectSession {
  Project getProject();

  ClientAppSession getAppSession();

  default com.intellij.codeWithMe.ClientId getClientId() {
    return getAppSession().getClientId();
  }

  default boolean isController() {
    return getAppSession().isController();
  }
}
