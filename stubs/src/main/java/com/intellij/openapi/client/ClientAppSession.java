// Stand-in for the IDE platform: a client's application session; its services are the host's.
package com.intellij.openapi.client;

import com.intellij.openapi.components.ComponentManager;

public interface ClientAppSession extends ComponentManager {
}
