// Stand-in for the IDE platform: only the members this program calls.
package com.intellij.ide.actions;

import com.intellij.openapi.actionSystem.AnAction;
import com.intellij.openapi.actionSystem.AnActionEvent;

/** Deletes the selection; there is none here. */
public class DeleteAction extends AnAction {
  @Override
  public void actionPerformed(AnActionEvent e) {
  }
}
