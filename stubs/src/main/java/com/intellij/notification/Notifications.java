// Stand-in for the IDE platform: only the members this program calls.
package com.intellij.notification;

public interface Notifications {
  final class Bus {
    /** Posts the notification; without the host's UI nothing is shown. */
    public static void notify(Notification notification) {
      notification.notify(null);
    }
  }
}
