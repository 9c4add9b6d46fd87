// Stand-in for the IDE platform: only the members this program calls.
package com.intellij.notification;

import com.intellij.openapi.project.Project;

/** A notification; without the host's UI, notify shows nothing. */
public class Notification {
  private final String myContent;
  private final NotificationType myType;
  private String myTitle = "";
  private String myDisplayId;

  public Notification(String content, NotificationType type) {
    myContent = content;
    myType = type;
  }

  private final java.util.List<com.intellij.openapi.actionSystem.AnAction> myActions = new java.util.ArrayList<>();
  /**
   * One callback only: a later whenExpired replaces it here, while the platform's Notification
   * runs each one registered.
   */
  private Runnable myWhenExpired;
  private boolean myExpired;

  /**
   * The groupId is ignored here, unlike the platform.
   */
  public Notification(String groupId, String title, String content, NotificationType type) {
    this(content, type);
    myTitle = title;
  }

  public String getTitle() {
    return myTitle;
  }

  public String getContent() {
    return myContent;
  }

  public NotificationType getType() {
    return myType;
  }

  public Notification addAction(com.intellij.openapi.actionSystem.AnAction action) {
    myActions.add(action);
    return this;
  }

  public java.util.List<com.intellij.openapi.actionSystem.AnAction> getActions() {
    return myActions;
  }

  public Notification whenExpired(Runnable whenExpired) {
    myWhenExpired = whenExpired;
    return this;
  }

  public void expire() {
    if (myExpired) return;
    myExpired = true;
    if (myWhenExpired != null) myWhenExpired.run();
  }

  public Notification setDisplayId(String displayId) {
    myDisplayId = displayId;
    return this;
  }

  public void notify(Project project) {
  }
}
