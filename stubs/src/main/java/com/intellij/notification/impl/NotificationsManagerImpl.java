// Stand-in for the IDE platform: only the members this program calls.
package com.intellij.notification.impl;

public class NotificationsManagerImpl {
  public static final String NOTIFICATION_BALLOON_FLAG = "NotificationBalloon";
}
