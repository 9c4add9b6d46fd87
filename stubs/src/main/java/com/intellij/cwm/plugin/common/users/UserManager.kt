// Stand-in for the remote-collaboration users: the session's users and following state, kept as handed in.
package com.intellij.cwm.plugin.common.users

import com.intellij.openapi.actionSystem.AnAction
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.project.Project
import com.jetbrains.codeWithMe.model.RdUserModel
import com.jetbrains.codeWithMe.model.RdUserProperties
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import com.jetbrains.rd.util.reactive.IProperty
import com.jetbrains.rd.util.reactive.Property
import com.jetbrains.rd.util.reactive.ViewableList

/**
 * Following only sets or clears lead; followers, recentLead and me are not updated here, jumpTo
 * does nothing, and properties and actions come back null or empty. Registered users start with
 * connected false.
 */
open class UserManager(val project: Project) {
  val serviceLifetime: Lifetime = LifetimeDefinition()
  val users: ViewableList<RdUserModel> = ViewableList()
  val connectableUsers: ViewableList<ConnectableUser> = ViewableList()
  val followersList: ViewableList<RdUserModel> = ViewableList()
  val followers: ViewableList<RdUserModel>
    get() = followersList
  val leadProperty: Property<RdUserModel?> = Property(null)
  val lead: IProperty<RdUserModel?>
    get() = leadProperty
  var recentLead: IProperty<RdUserModel?> = Property(null)
  val me: Property<RdUserModel?> = Property(null)
  val sessionEnabledProperty: Property<Boolean> = Property(false)

  /** Adds the user while the lifetime lasts. */
  fun registerUser(lifetime: Lifetime, user: RdUserModel) {
    val connectable = ConnectableUser(user, Property(false))
    users.add(user)
    connectableUsers.add(connectable)
    lifetime.onTermination {
      users.remove(user)
      connectableUsers.remove(connectable)
    }
  }

  open fun startFollowing(user: RdUserModel) {
    leadProperty.value = user
  }

  open fun stopFollowing() {
    leadProperty.value = null
  }

  fun stopFollowingOrSync() = stopFollowing()

  open fun jumpTo(user: RdUserModel) {
  }

  open fun getUserProperties(user: RdUserModel): RdUserProperties? = null

  open fun createUserActions(user: RdUserModel): List<AnAction> = emptyList()

  /** Kicking a guest needs the host's session, which is not here: the action does nothing. */
  fun createKickAction(session: Any, user: RdUserModel): AnAction = object : AnAction() {
    override fun actionPerformed(e: AnActionEvent) {
    }
  }
}
