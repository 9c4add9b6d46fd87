// Stand-in for the database host: only the members this program calls.
package com.intellij.database;

import com.intellij.notification.NotificationGroup;

public final class DatabaseNotifications {
  public static final NotificationGroup DATABASE_VIEW_GROUP = new NotificationGroup();
}
