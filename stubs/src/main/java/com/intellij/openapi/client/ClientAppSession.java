// Stand-in for the IDE platform: a client's application session; its services are the host's.
package com.intellij.openapi.client;

import com.intellij.openapi.components.ComponentManager;

public interface ClientAppSession extends ComponentManager {
  /** The host's own client, as opposed to a remote one. */
  boolean isLocal();

  default boolean isRemote() {
    return !isLocal();
  }

  /** The client that drives the host (the owner), as opposed to a guest. */
  boolean isController();

  com.intellij.codeWithMe.ClientId getClientId();
}
