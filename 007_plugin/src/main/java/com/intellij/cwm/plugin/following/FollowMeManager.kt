/*
 * Tracks the users of a session (the host and its clients), their shared properties, their color
 * buckets and who follows whom, all kept in reactive maps. registerUser adds a user's model,
 * properties and color bucket, and ties their removal to the lifetime it is given; when that
 * lifetime ends, follow links from and to the user are dropped too. The init block mirrors each
 * user into connectableUsers with a connected flag, and each user's properties copy that flag.
 * registerFollower may redirect a new follower to the target's own target and tells subclasses
 * through onFollowingRetargeted. getUser, the property lookups and follower edits call
 * assertIsDispatchThread first.
 */
package com.intellij.cwm.plugin.following

import com.intellij.codeWithMe.ClientId
import com.intellij.cwm.plugin.common.control.CodeWithMeColors
import com.intellij.cwm.plugin.common.users.ConnectableUser
import com.intellij.openapi.components.service
import com.intellij.openapi.diagnostic.debug
import com.intellij.openapi.diagnostic.logger
import com.intellij.openapi.project.Project
import com.jetbrains.codeWithMe.model.RdUserId
import com.jetbrains.codeWithMe.model.RdUserModel
import com.jetbrains.codeWithMe.model.RdUserProperties
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.reactive.IViewableMap
import com.jetbrains.rd.util.reactive.OptProperty
import com.jetbrains.rd.util.reactive.Property
import com.jetbrains.rd.util.reactive.ViewableMap
import com.jetbrains.rd.util.reactive.flowInto
import com.jetbrains.rdserver.BackendUserSettings

abstract class FollowMeManager(private val lifetime: Lifetime) {
  companion object {
    fun getInstance(project: Project): FollowMeManager = project.service()

    private val LOG = logger<FollowMeManager>()
  }

  /**
   * All users in the session including the host and the clients.
   */
  val users: IViewableMap<ClientId, RdUserModel>
    get() = myUsers

  /**
   * Users with a flag telling whether they are connected.
   */
  val connectableUsers: IViewableMap<ClientId, ConnectableUser>
    get() = myConnectableUsers

  /**
   * Returns the users whose connected flag is set.
   */
  fun getConnectedUsers(): Map<ClientId, ConnectableUser> {
    // Takes a snapshot of the map and reads each flag at call time, so later changes to a flag do
    // not affect the returned map.
    return myConnectableUsers.toMap().filter { it.value.connected.value }
  }

  /**
   * User properties available in the session, including the host, keyed by [RdUserId].
   */
  val userProperties: IViewableMap<RdUserId, RdUserProperties>
    get() = myUserProperties

  /**
   * Keys are followers and values are the users they follow, so each user has at most one target.
   */
  val followers: IViewableMap<ClientId, ClientId>
    get() = myFollowers
  protected abstract fun assertIsDispatchThread()
  protected abstract fun onFollowingRetargeted(transitiveFollowId: ClientId, who: ClientId, whomUser: RdUserModel)

  private var nextId = 0
  private val myUsers = ViewableMap<ClientId, RdUserModel>()
  private val myUserProperties = ViewableMap<RdUserId, RdUserProperties>()
  private val myFollowers = ViewableMap<ClientId /* who */, ClientId /* whom */>()
  private val myConnectableUsers = ViewableMap<ClientId, ConnectableUser>()

  // Number of users that have telephony functionality supported
  val telephonyUsersCounter: OptProperty<Int> = OptProperty(0)
  /**
   * Buckets held by registered users are passed to the color calculation; each one is removed when
   * its user's lifetime ends.
   */
  private val occupiedColorBuckets = mutableListOf<Int>()

  init {
    // For the manager's lifetime, each user added to myUsers gets an entry here whose connected
    // flag starts as true, and removing the user removes that entry.
    myUsers.flowInto(lifetime, myConnectableUsers) { user ->
      ConnectableUser(user, Property(true))
    }
  }

  protected fun initializeHostUser(lifetime: Lifetime) {
    registerUser(lifetime, ClientId.localId, BackendUserSettings.hostUserName)
  }

  fun registerUser(lifetime: Lifetime, clientId: ClientId, userName: String) {
    assert(!users.containsKey(clientId)) { "Already contains $clientId" }

    val colorBucket = CodeWithMeColors.calculateColorBucketForUser(userName, occupiedColorBuckets)
    occupiedColorBuckets.add(colorBucket)

    val rdUserId = RdUserId(clientId.value)
    // The view covers entries that already exist and entries added later; this user's entry only
    // appears once myUsers is set below, and its connected flag then flows into
    // properties.connected for as long as that entry lives.
    val userProperties: RdUserProperties = RdUserProperties().also { properties ->
      connectableUsers.view(lifetime) { connectableUserLifetime, event ->
        if (event.key.value == rdUserId.clientIdValue) {
          event.value.connected.flowInto(connectableUserLifetime, properties.connected)
        }
      }
    }
    myUserProperties[rdUserId] = userProperties

    val userModel = RdUserModel(
      userId = rdUserId,
      name = userName,
      colorBucket = colorBucket,
    )
    myUsers[clientId] = userModel
    LOG.debug { "User $userName (${clientId.value}" }

    // This cleanup runs on the dispatch thread when the caller's lifetime ends.
    lifetime.onTermination {
      assertIsDispatchThread()

      assert(users.containsKey(clientId)) { "Doesn't contain ${clientId.value}" }
      LOG.debug { "User $userName (${clientId.value}" }

      occupiedColorBuckets.remove(colorBucket)
      myUsers.remove(clientId)
      myUserProperties.remove(rdUserId)
      myFollowers.remove(clientId)
      // Iterates over a copy so that removing entries does not change the collection being walked;
      // anyone who followed the leaving user loses their link.
      followers.toList().forEach { (who, whom) ->
        if (whom == clientId) {
          myFollowers.remove(who)
        }
      }
    }
  }

  fun getUser(clientId: ClientId): RdUserModel {
    assertIsDispatchThread()
    // Throws IllegalStateException for a client that is not registered.
    return users[clientId] ?: error("Cannot find user for $clientId")
  }

  fun getUserProperties(rdUserId: RdUserId): RdUserProperties? {
    assertIsDispatchThread()
    return userProperties[rdUserId]
  }

  @Deprecated("Do not use. To be removed after ClientId -> RdUserId")
  fun getUserProperties(clientId: ClientId): RdUserProperties {
    assertIsDispatchThread()
    // Unlike the RdUserId overload, this throws instead of returning null when the properties are
    // missing.
    return userProperties[RdUserId(clientId.value)] ?: error("Cannot find user properties for $clientId")
  }

  fun registerFollower(who: ClientId, whom: ClientId) {
    assertIsDispatchThread()
    assert(who != whom) { "User can't follow themselves: $who" }

    val whoUser = getUser(who)
    val whomUser = getUser(whom)
    LOG.info("${whoUser.name}($who) -> ${whomUser.name}($whom")

    // If A follows B and C asks to follow A, then C is set to follow B and
    // onFollowingRetargeted(B, C, A's model) is called, so only the user's own entry changes. If B
    // already follows C and C asks to follow B, the early return leaves the two following each
    // other.
    val previousDirectFollowingTarget = followers[whom]
    myFollowers[who] = whom

    if (previousDirectFollowingTarget == null) return
    if (previousDirectFollowingTarget == who) return

    // 'who' transitively follows previousDirectFollowingTarget
    myFollowers[who] = previousDirectFollowingTarget
    onFollowingRetargeted(previousDirectFollowingTarget, who, whomUser)
  }

  fun unregisterFollower(who: ClientId) {
    assertIsDispatchThread()

    val whoUser = getUser(who)
    LOG.info("${whoUser.name}($who) unfollows")
    // Only the user's own link is removed; users who follow this one keep their entries.
    myFollowers.remove(who)
  }

  fun isHostFollowingClient(whom: ClientId) = isFollowing(ClientId.localId, whom)
  fun isClientFollowingHost(who: ClientId) = isFollowing(who, ClientId.localId)
  fun isFollowing(who: ClientId, whom: ClientId) = followers[who] == whom
  fun isFullSyncBetween(user1: ClientId, user2: ClientId) = isFollowing(user1, user2) && isFollowing(user2, user1)
  fun isFullSyncBetweenHostAndClient(client: ClientId) =
    isFollowing(ClientId.localId, client) && isFollowing(client, ClientId.localId)

  /**
   * Does a linear scan and returns direct followers only.
   */
  fun getFollowers(whom: ClientId): List<ClientId> {
    return followers.entries.filter { it.value == whom }.map { it.key }.toList()
  }

  fun getFollowersWithoutHost(whom: ClientId): List<ClientId> =
    getFollowers(whom).filter { it != ClientId.localId }.toList()
}
