// Stand-in for the remote-development platform: hands out one id per object, the same id for the same object.
package com.jetbrains.rd.platform.codeWithMe;

import com.intellij.openapi.components.Service;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

@Service
public final class ThreadSafeIdHolder {
  private final Map<Object, Integer> ids = new ConcurrentHashMap<>();
  private final AtomicInteger next = new AtomicInteger();

  public int getId(Object obj) {
    return ids.computeIfAbsent(obj, k -> next.incrementAndGet());
  }
}
