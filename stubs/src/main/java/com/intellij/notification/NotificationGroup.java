// Stand-in for the IDE platform: only the members this program calls.
package com.intellij.notification;

public class NotificationGroup {
  public Notification createNotification(String title, String content, NotificationType type) {
    return new Notification("", title, content, type);
  }

  public Notification createNotification(String content, NotificationType type) {
    return new Notification(content, type);
  }
}
