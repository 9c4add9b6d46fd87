// Stand-in for the IDE platform: only the members this program calls.
package com.intellij.execution.process;

import com.intellij.openapi.util.UserDataHolderBase;

public class ProcessHandler extends UserDataHolderBase {
  private final java.util.List<ProcessAdapter> myListeners = new java.util.concurrent.CopyOnWriteArrayList<>();

  public void addProcessListener(ProcessAdapter listener) {
    myListeners.add(listener);
  }
}
