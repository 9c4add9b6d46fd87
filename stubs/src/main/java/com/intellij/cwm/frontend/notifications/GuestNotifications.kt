// Stand-in for the remote-collaboration guest UI: no notifications are shown here.
package com.intellij.cwm.frontend.notifications

import com.intellij.openapi.project.Project

object GuestNotifications {
  fun showFollowingStoppedNotification(project: Project) {
  }
}
