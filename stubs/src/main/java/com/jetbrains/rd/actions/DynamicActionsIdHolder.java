// Stand-in for the remote-development platform: one id per action registered under none, the same id for the same action.
package com.jetbrains.rd.actions;

import com.intellij.openapi.actionSystem.AnAction;
import com.intellij.openapi.components.Service;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

@Service
public final class DynamicActionsIdHolder {
  private final Map<AnAction, String> ids = new ConcurrentHashMap<>();
  private final AtomicInteger next = new AtomicInteger();

  public String getOrCreateId(AnAction action) {
    return ids.computeIfAbsent(action, k -> "dynamic." + next.incrementAndGet());
  }
}
