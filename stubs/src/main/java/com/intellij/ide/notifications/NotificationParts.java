// Stand-in for the notification helpers' own classes: plain holders of what they are given.
package com.intellij.ide.notifications;

import com.intellij.ide.AppLifecycleListener;
import com.intellij.ide.info.NotificationKind;
import com.intellij.ide.info.NotificationModel;
import com.intellij.notification.Notification;
import com.intellij.notification.NotificationType;
import com.intellij.openapi.application.Application;

import java.util.List;
import java.util.function.Consumer;

interface ApplicationReadyAction {
  void run(Application application);
}

final class ActionData {
  final String name;
  final String actionId;

  ActionData(String name, String actionId) {
    this.name = name;
    this.actionId = actionId;
  }
}

final class NotificationRecord implements NotificationModel {
  final NotificationKind kind;
  final String feature;
  final String title;
  final String message;
  final List<ActionData> actions;

  NotificationRecord(NotificationKind kind, String feature, String title, String message, List<ActionData> actions) {
    this.kind = kind;
    this.feature = feature;
    this.title = title;
    this.message = message;
    this.actions = actions;
  }
}

final class ExpirableNotification extends Notification {
  ExpirableNotification(String title, String content, long key, NotificationType type) {
    super("", title, content, type);
  }
}

final class CallbackTask {
  final Consumer handler;
  final Runnable onCancel;

  CallbackTask(Consumer handler, Runnable onCancel) {
    this.handler = handler;
    this.onCancel = onCancel;
  }
}

final class LifecycleListener implements AppLifecycleListener {
  final Runnable runnable;

  LifecycleListener(Runnable runnable) {
    this.runnable = runnable;
  }
}
