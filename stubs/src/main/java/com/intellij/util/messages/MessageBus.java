// Stand-in for the IDE platform: only the members this program calls.
package com.intellij.util.messages;

import com.intellij.openapi.Disposable;

public interface MessageBus {
  <L> L syncPublisher(Topic<L> topic);

  MessageBusConnection connect();

  MessageBusConnection connect(Disposable parentDisposable);

  MessageBusConnection simpleConnect();
}
