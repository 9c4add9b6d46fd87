// Stand-in for the IDE platform: only the members this program calls.
package com.intellij.notification;

public final class NotificationGroupManager {
  private static final NotificationGroupManager INSTANCE = new NotificationGroupManager();

  public static NotificationGroupManager getInstance() {
    return INSTANCE;
  }

  public NotificationGroup getNotificationGroup(String groupId) {
    return new NotificationGroup();
  }
}
