// Stand-in for the IDE platform: only the members this program calls.
package com.intellij.notification;

import com.intellij.openapi.project.Project;

import java.lang.reflect.Array;

/** Knows the notifications shown; none is shown here. */
public class NotificationsManager {
  private static final NotificationsManager INSTANCE = new NotificationsManager();

  public static NotificationsManager getNotificationsManager() {
    return INSTANCE;
  }

  @SuppressWarnings("unchecked")
  public <T extends Notification> T[] getNotificationsOfType(Class<T> type, Project project) {
    return (T[])Array.newInstance(type, 0);
  }
}
