// Stand-in for the IDE platform: only the members this program calls.
package com.intellij.notification;

import com.intellij.openapi.actionSystem.AnAction;
import com.intellij.openapi.actionSystem.AnActionEvent;

import java.util.function.Supplier;

public abstract class NotificationAction extends AnAction {
  /** The notification expires once the action is performed, which needs the host's UI. */
  public static NotificationAction createSimpleExpiring(String text, Runnable action) {
    return createSimple(() -> text, action);
  }

  public static NotificationAction createSimple(Supplier<String> text, Runnable action) {
    return new NotificationAction() {
      @Override
      public void actionPerformed(AnActionEvent e) {
        action.run();
      }
    };
  }
}
