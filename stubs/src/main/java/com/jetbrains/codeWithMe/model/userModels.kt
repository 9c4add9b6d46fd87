// Stand-in for the remote-collaboration protocol models: users, their ids and properties, kept as handed in.
package com.jetbrains.codeWithMe.model

import com.jetbrains.rd.util.reactive.Property

data class RdUserId(val clientIdValue: String)

data class RdUserModel(val userId: RdUserId, val name: String, val colorBucket: Int)

class RdUserProperties {
  val connected: Property<Boolean> = Property(false)
}

data class RdUserFollowingRequest(val userId: RdUserId, val force: Boolean)

data class RdUserFollowingRetarget(val fromUser: RdUserModel, val toUser: RdUserModel)

/** The session's users and following state as the backend shares them. */
class UserModel {
  val users: com.jetbrains.rd.util.reactive.ViewableMap<RdUserId, RdUserModel> = com.jetbrains.rd.util.reactive.ViewableMap()
  val userProperties: com.jetbrains.rd.util.reactive.ViewableMap<RdUserId, RdUserProperties> = com.jetbrains.rd.util.reactive.ViewableMap()
  val followers: com.jetbrains.rd.util.reactive.ViewableList<RdUserId> = com.jetbrains.rd.util.reactive.ViewableList()
  val follow: Property<RdUserId?> = Property(null)
  val followingRequest: com.jetbrains.rd.util.reactive.Signal<RdUserFollowingRequest> = com.jetbrains.rd.util.reactive.Signal()
  val stopFollowingRequest: com.jetbrains.rd.util.reactive.Signal<RdUserId> = com.jetbrains.rd.util.reactive.Signal()
  val followingRetarget: com.jetbrains.rd.util.reactive.Signal<RdUserFollowingRetarget> = com.jetbrains.rd.util.reactive.Signal()
  val jumpTo: com.jetbrains.rd.util.reactive.Signal<RdUserId> = com.jetbrains.rd.util.reactive.Signal()
}

/** A remote-control session of the unattended host. */
class RemoteControlSession {
  val graphicsDevices: Property<List<RemoteGraphicsDeviceModel>> = Property(emptyList())
}

/** A graphics device of the client, as the protocol describes it. */
class RemoteGraphicsDeviceModel
