// Stand-in for the IDE platform: only the members this program calls.
package com.intellij.openapi.command.undo;

public abstract class GlobalUndoableAction {
  public abstract void undo();

  public abstract void redo();
}
