// Stand-in for the thin client: told of client sessions as they begin.
package com.jetbrains.rdclient.connection;

import com.intellij.openapi.client.ClientProjectSession;
import com.jetbrains.rd.util.lifetime.Lifetime;

public interface ClientSessionListener {
  default void appSessionInitialized(Lifetime lifetime, com.intellij.openapi.client.ClientAppSession session) {
  }

  default void projectSessionInitialized(Lifetime lifetime, ClientProjectSession session) {
  }
}
