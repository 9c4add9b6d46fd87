/*
 * Mirrors a shared user model onto the client-side user state that UserManager keeps.
 * bindWithModel has to run before any other method that reads model, and it registers handlers for
 * users, followers, the follow target and incoming follow and stop requests, each tied to
 * serviceLifetime. The local actions write model.follow or fire signals on the same model. The
 * request methods fire inside UserRequestFollowingCookie.using, and the incoming-request handlers
 * return early when UserRequestFollowingCookie.isLocalChange() is true. Log and error text comes
 * from a companion string table that decrypt decodes slot by slot and caches.
 */
package com.intellij.cwm.frontend.users

import com.intellij.cwm.frontend.notifications.GuestNotifications
import com.intellij.cwm.plugin.common.users.ConnectableUser
import com.intellij.cwm.plugin.common.users.UserManager
import com.intellij.cwm.plugin.common.users.UserNotifications
import com.intellij.cwm.plugin.common.users.UserRequestFollowingCookie
import com.intellij.cwm.plugin.common.users.isHost
import com.intellij.openapi.actionSystem.AnAction
import com.intellij.openapi.actionSystem.Separator
import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.project.Project
import com.intellij.util.application
import com.jetbrains.codeWithMe.model.RdUserFollowingRequest
import com.jetbrains.codeWithMe.model.RdUserFollowingRetarget
import com.jetbrains.codeWithMe.model.RdUserId
import com.jetbrains.codeWithMe.model.RdUserModel
import com.jetbrains.codeWithMe.model.RdUserProperties
import com.jetbrains.codeWithMe.model.RemoteControlSession
import com.jetbrains.codeWithMe.model.UserModel
import com.jetbrains.rd.platform.RdConstants
import com.jetbrains.rd.util.addUnique
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.reactive.Property
import com.jetbrains.rd.util.reactive.flowInto
import com.jetbrains.thinclient.S.Sp
import com.jetbrains.thinclient.unattendedHost.ThinClientUnattendedHostControlHost

public class ThinClientUserManager(project: Project) : UserManager(project) {

    /**
     * Assigned only in bindWithModel, so reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var model: UserModel

    /**
     * Evaluated on every read rather than stored; it is true exactly when Sp.w.S() returns false.
     */
    public val cwmActionsAllowed: Boolean
        get() = !Sp.w.S()

    internal fun bindWithModel(userModel: UserModel) {
        model = userModel

        // Each connectable user's connected flag follows the model's per-user property for that
        // entry's lifetime. If the model has no properties for that id when the entry appears,
        // this handler skips the entry and does not come back to it.
        connectableUsers.view(serviceLifetime) { connectableUserLt: Lifetime, _: Int, connectableUser: ConnectableUser ->
            val properties = model.userProperties.get(connectableUser.user.userId) ?: return@view
            properties.connected.flowInto(connectableUserLt, connectableUser.connected)
        }

        // Users are registered as sanitized copies under the entry lifetime lt, never as the raw
        // model objects.
        model.users.view(serviceLifetime) { lt, id, rdUserModel ->
            registerUser(lt, sanitizeUser(rdUserModel))
        }

        // Every follower id must already be present in model.users; otherwise error throws
        // IllegalStateException inside the handler, and nothing is added.
        model.followers.view(serviceLifetime) { lt, _, userId ->
            val rdUserModel = model.users[userId] ?: error(
                decrypt(2130276033, -2130248839, 100044837941442L.toInt()) + userId +
                    decrypt(2130276062, 2130273453, 100044837941442L.toInt()))

            if (logger.isDebugEnabled) logger.debug(
                decrypt(2130276063, -2130279071, 100044837941442L.toInt()) + rdUserModel.userId.clientIdValue +
                    decrypt(2130276060, -2130275034, 100044837941442L.toInt()) + rdUserModel.name
            )

            // The follower is added under the entry lifetime lt.
            followersList.addUnique(lt, rdUserModel)
        }

        // A null id means nobody is followed. An id that has no matching user also ends up as a
        // null lead.
        model.follow.advise(serviceLifetime) { userId: RdUserId? ->
            if (userId == null) {
                if (logger.isDebugEnabled) logger.debug(decrypt(-15811158, -15811255, 65292108637109L.toInt()))
            } else {
                if (logger.isDebugEnabled) logger.debug(
                    decrypt(-15811155, -15796825, 65292108637109L.toInt()) + userId)
            }

            leadProperty.value = userId?.let { model.users[it] }
        }

        // Only requests that are not local are handled here. The requested user must be known, and
        // startFollowing runs only from the callback given to askForFollowOtherUser.
        model.followingRequest.advise(serviceLifetime) { request: RdUserFollowingRequest ->
            if (UserRequestFollowingCookie.isLocalChange()) return@advise

            val rdUserModel = model.users[request.userId] ?: error(
                decrypt(65157262, -65154876, 98474944997012L.toInt()) + request.userId +
                    decrypt(65157263, 65144987, 98474944997012L.toInt()))

            if (logger.isDebugEnabled) logger.debug(
                decrypt(65157248, 65155147, 98474944997012L.toInt()) + rdUserModel.userId.clientIdValue +
                    decrypt(65157249, -65143118, 98474944997012L.toInt()) + rdUserModel.name
            )

            UserNotifications.askForFollowOtherUser(project, rdUserModel, request.force) {
                startFollowing(rdUserModel)
            }
        }

        // A stop request is only valid for the current user and throws for any other id. It has an
        // effect only while a lead is set, so a repeated request does not show the notification
        // again.
        model.stopFollowingRequest.advise(serviceLifetime) { userId: RdUserId ->
            if (UserRequestFollowingCookie.isLocalChange()) return@advise

            if (me.value?.userId != userId) error(decrypt(810501751, -810496823, 46685484013664L.toInt()))

            if (lead.value != null) {
                if (logger.isDebugEnabled) logger.debug(decrypt(810501744, -810492204, 46685484013664L.toInt()))
                stopFollowing()
                GuestNotifications.showFollowingStoppedNotification(project)
            }
        }

        model.followingRetarget.advise(serviceLifetime) { retarget: RdUserFollowingRetarget ->
            UserNotifications.showFollowingRetargetNotification(project, retarget.fromUser, retarget.toUser)
        }

        // Queued with invokeLater, so the session turns enabled only after this method has
        // returned and every handler above is in place.
        application.invokeLater {
            sessionEnabledProperty.set(true)
        }
    }

    /**
     * Builds a new model that keeps the id and colorBucket and drops every character matched by
     * notAllowedNameCharactersRegex from the name.
     */
    private fun sanitizeUser(user: RdUserModel) =
        RdUserModel(user.userId, user.name.replace(RdConstants.notAllowedNameCharactersRegex, ""), user.colorBucket)

    public override fun jumpTo(user: RdUserModel) {
        if (logger.isDebugEnabled) logger.debug(
            decrypt(1298777524, 1298791107, 104752953580477L.toInt()) + user.userId)

        // Only the user id goes across, through the model's jumpTo signal.
        model.jumpTo.fire(user.userId)
    }

    public override fun startFollowing(user: RdUserModel) {
        // The id is found by equality over all entries. When no entry matches, or more than one
        // does, singleOrNull yields null and the write below clears following instead.
        val otherUserId = model.users.entries.singleOrNull { (_, otherUser) -> (otherUser == user) }
        model.follow.value = otherUserId?.key
        // Snapshots lead as it reads after the follow write.
        recentLead = Property(lead.value)
    }

    public override fun stopFollowing() {
        // Captured before follow is cleared, so recentLead keeps the user who was being followed
        // rather than the cleared value.
        val wasLead = Property(lead.value)
        model.follow.value = null
        recentLead = wasLead
    }

    public fun requestFollowing(user: RdUserModel, force: Boolean) {
        // Fired inside the cookie scope, because the matching handler in bindWithModel returns
        // early when isLocalChange() is true.
        UserRequestFollowingCookie.using {
            model.followingRequest.fire(RdUserFollowingRequest(user.userId, force))
        }
    }

    public fun requestStopFollowing(user: RdUserModel) {
        UserRequestFollowingCookie.using {
            model.stopFollowingRequest.fire(user.userId)
        }
    }

    public fun getUserById(id: RdUserId): RdUserModel? {
        return model.users[id]
    }

    public override fun getUserProperties(user: RdUserModel): RdUserProperties? {
        return model.userProperties[user.userId]
    }

    public override fun createUserActions(user: RdUserModel): List<AnAction> {
        // Null when there is no unattended-host control session at any step of the chain.
        val session: RemoteControlSession? = ThinClientUnattendedHostControlHost.instance.session.value?.model?.session?.value
        // Without a session, or for the host, only the base actions are returned. Otherwise a
        // separator and a kick action are appended after them.
        if (session == null || isHost(user)) return super.createUserActions(user)
        return super.createUserActions(user) + listOf(Separator(), createKickAction(session, user))
    }

    public companion object {
        /**
         * Seven masks, taken in turn by character position (j % 7) while unpackStrings unmasks
         * each chunk.
         */
        private val chunkMasks = intArrayOf(27, 79, 59, 32, 62, 62, 44)

        /**
         * Holds 256 entries, indexed by the low byte of an entry's first character, and gives the
         * offset that decrypt subtracts from both key bytes.
         */
        private val keyOffsets = intArrayOf(
            70, 49, 181, 46, 94, 150, 200, 56, 6, 195,
            165, 25, 254, 19, 212, 166, 108, 62, 129, 93,
            210, 132, 138, 96, 15, 159, 189, 235, 135, 38,
            149, 60, 40, 179, 148, 29, 225, 246, 10, 99,
            12, 143, 85, 204, 92, 44, 105, 23, 208, 128,
            226, 68, 107, 106, 137, 22, 146, 207, 233, 201,
            248, 16, 231, 117, 176, 91, 122, 221, 230, 167,
            88, 177, 173, 116, 33, 27, 172, 197, 142, 218,
            178, 191, 203, 90, 164, 130, 97, 39, 100, 37,
            223, 13, 131, 215, 79, 51, 78, 209, 199, 134,
            57, 168, 71, 123, 101, 55, 252, 5, 157, 103,
            162, 222, 8, 76, 47, 36, 95, 48, 214, 202,
            61, 151, 184, 59, 11, 147, 115, 110, 31, 249,
            7, 86, 161, 182, 80, 224, 211, 238, 219, 216,
            251, 64, 205, 121, 125, 253, 175, 35, 104, 171,
            213, 34, 72, 160, 120, 158, 229, 74, 190, 124,
            102, 73, 196, 84, 185, 237, 2, 198, 41, 163,
            14, 30, 69, 81, 24, 112, 50, 127, 194, 20,
            18, 32, 188, 170, 243, 236, 119, 139, 154, 220,
            118, 4, 140, 152, 153, 75, 21, 65, 244, 63,
            114, 89, 109, 26, 217, 186, 255, 133, 245, 83,
            250, 234, 126, 174, 232, 239, 180, 52, 0, 169,
            58, 82, 227, 192, 187, 87, 155, 66, 43, 54,
            136, 228, 193, 242, 67, 53, 98, 111, 145, 3,
            42, 1, 183, 141, 247, 17, 77, 144, 9, 241,
            206, 28, 45, 156, 113, 240
        )

        /**
         * Built once when the companion initializes. It has to stay below chunkMasks, because
         * companion initializers run in source order and unpackStrings reads that array.
         */
        private val packedStrings: Array<String?> = unpackStrings()

        /**
         * Has as many slots as unpackStrings produces, so every decoded slot has a cache cell.
         */
        private val stringCache = arrayOfNulls<String>(31)

        private val logger = Logger.getInstance(ThinClientUserManager::class.java)

        // Splits two masked segments of length-prefixed chunks into the string table.
        private fun unpackStrings(): Array<String?> {
            val result = arrayOfNulls<String>(31)
            var count = 0
            for ((packed, firstLength, segmentKey) in listOf(Triple("", 7, 125), Triple("", 8, 95))) {
                var chunkLength = firstLength
                // Starts at -1 so that the pre-increment lands on the first chunk. On later passes
                // the increment steps over the length character that sits just after the previous
                // chunk.
                var pos = -1
                while (true) {
                    pos++
                    val chars = packed.substring(pos, pos + chunkLength).toCharArray()
                    var j = 0
                    do {
                        // Each character is XORed with the segment key combined with the cycling
                        // chunk mask.
                        chars[j] = (chars[j].code xor (segmentKey xor chunkMasks[j % 7])).toChar()
                        j++
                    } while (j < chars.size)
                    // Slots are filled in order across both segments, so together they must not
                    // produce more than 31 chunks.
                    result[count++] = String(chars).intern()
                    pos += chunkLength
                    if (pos >= packed.length) break
                    // The character right after a chunk holds the next chunk's length as its char
                    // code.
                    chunkLength = packed[pos].code
                }
            }
            return result
        }

        // Decodes a table entry on first use and caches it.
        private fun decrypt(index: Int, key: Int, seed: Int): String {
            // Only the low 16 bits of the XOR are kept, and the result must fall in 0..30 to index
            // the table and the cache.
            val slot = (index xor seed xor 0xffff9e0c.toInt()) and 0xffff
            stringCache[slot]?.let { return it }

            val chars = packedStrings[slot]!!.toCharArray()
            val offset = keyOffsets[chars[0].code and 0xff]
            val mixed = key xor seed
            // The low byte of key xor seed, minus the table offset, wraps into 0..255. For
            // example, a low byte of 10 with an offset of 30 gives -20, which wraps to 236.
            var evenKey = (mixed and 0xff) - offset
            if (evenKey < 0) evenKey += 256
            // The same wrap is applied to the second byte of the mixed value, which keys the odd
            // positions.
            var oddKey = ((mixed and 0xffff) ushr 8) - offset
            if (oddKey < 0) oddKey += 256

            for (pos in chars.indices) {
                if (pos % 2 == 0) {
                    chars[pos] = (chars[pos].code xor evenKey).toChar()
                    // The key rotates right by 3 within 8 bits and is then XORed with the decoded
                    // character. For example, key 1 becomes 32, and after decoding 'A' (65) it
                    // becomes 97. Each even position therefore depends on the previous even
                    // output.
                    evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[pos].code) and 0xff
                } else {
                    chars[pos] = (chars[pos].code xor oddKey).toChar()
                    // The odd positions use their own key, which is advanced the same way.
                    oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[pos].code) and 0xff
                }
            }

            // The decoded text is interned and stored, so later calls for the same slot return it
            // without decoding again.
            val result = String(chars).intern()
            stringCache[slot] = result
            return result
        }
    }
}
