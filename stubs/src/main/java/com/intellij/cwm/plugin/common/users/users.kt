// Stand-in for the remote-collaboration users: notifications (none shown, no request is accepted here), the local-change marker, the host check.
package com.intellij.cwm.plugin.common.users

import com.intellij.codeWithMe.ClientId
import com.intellij.openapi.project.Project
import com.jetbrains.codeWithMe.model.RdUserModel

object UserNotifications {
  /** No one is asked here, so the request is not accepted. */
  fun askForFollowOtherUser(project: Project, user: RdUserModel, force: Boolean, onAccept: () -> Unit) {
  }

  fun showFollowingRetargetNotification(project: Project, fromUser: RdUserModel, toUser: RdUserModel) {
  }
}

/** Marks the changes made by this side while an action runs, so that their echo is not handled again. */
object UserRequestFollowingCookie {
  private val local = ThreadLocal.withInitial { false }

  fun isLocalChange(): Boolean = local.get()

  fun using(action: () -> Unit) {
    val was = local.get()
    local.set(true)
    try {
      action()
    }
    finally {
      local.set(was)
    }
  }
}

fun isHost(user: RdUserModel): Boolean = user.userId.clientIdValue == ClientId.localId.value
