// Stand-in for the remote-development protocol: told when a session's extension model is created.
package com.jetbrains.rd.protocol;

import com.intellij.openapi.client.ClientProjectSession;
import com.jetbrains.rd.util.lifetime.Lifetime;

public interface SolutionExtListener<T> {
  void extensionCreated(Lifetime lifetime, ClientProjectSession session, T model);
}
