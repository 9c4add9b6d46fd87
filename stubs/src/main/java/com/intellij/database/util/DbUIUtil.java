// Stand-in for the database host: only the members this program calls.
package com.intellij.database.util;

import com.intellij.database.model.DasDataSource;
import com.intellij.notification.Notification;
import com.intellij.notification.NotificationType;
import com.intellij.openapi.project.Project;

/**
 * Both factories ignore the data source, project and path arguments.
 */
public final class DbUIUtil {
  public static Notification createNotification(DasDataSource system, String content, NotificationType type, String displayId) {
    return new Notification(content, type).setDisplayId(displayId);
  }

  public static Notification createFileLinkNotification(Project project, DasDataSource system, String content, NotificationType type,
                                                        String path, String displayId) {
    return new Notification(content, type).setDisplayId(displayId);
  }
}
