// Stand-in for the IDE platform: only the members this program calls.
package com.intellij.notification;

import com.intellij.openapi.project.Project;

/** A notification; without the host's UI, notify shows nothing. */
public class Notification {
  private final String myContent;
  private final NotificationType myType;
  private String myDisplayId;

  public Notification(String content, NotificationType type) {
    myContent = content;
    myType = type;
  }

  public Notification setDisplayId(String displayId) {
    myDisplayId = displayId;
    return this;
  }

  public void notify(Project project) {
  }
}
