// Stand-in for the remote-collaboration following UI: the state panes, each a plain panel keeping what it is shown.
package com.intellij.cwm.plugin.common.control.following

import com.jetbrains.codeWithMe.model.RdUserModel
import javax.swing.JComponent
import javax.swing.JPanel

/**
 * Each view is an empty JPanel; panes only store their user, callbacks or a followers copy.
 */
enum class State { NONE, FOLLOWING_STOPPED, FULL_SYNC_STOPPED, FULL_SYNC, FOLLOWING, FOLLOWED_BY }

abstract class StatePane {
  val view: JComponent = JPanel()
}

open class UserStatePane : StatePane() {
  var user: RdUserModel? = null
    private set

  fun setUser(user: RdUserModel?) {
    this.user = user
  }
}

class FollowingStoppedPane(val onResume: (RdUserModel) -> Unit) : UserStatePane()

class FullSyncStoppedPane(val onResume: (RdUserModel) -> Unit) : UserStatePane()

class FollowingPane(val onStop: () -> Unit) : UserStatePane()

class FullSyncPane(val onStop: () -> Unit) : StatePane()

class FollowedByPane : StatePane() {
  var followers: List<RdUserModel> = emptyList()
    private set

  fun setFollowers(followers: List<RdUserModel>) {
    this.followers = followers.toList()
  }
}
