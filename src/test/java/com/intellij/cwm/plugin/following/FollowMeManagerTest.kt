/*
 * Drives the follow manager through joining users, following, full sync, unfollowing and a user
 * leaving. It checks that follow requests are redirected along chains and that a departing user's
 * links are removed. Each user is registered with a lifetime, and ending that lifetime takes the
 * user out.
 */
package com.intellij.cwm.plugin.following

import com.intellij.codeWithMe.ClientId
import com.intellij.ide.plugins.HostLoader
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import java.nio.file.Path
import javax.swing.SwingUtilities

class FollowMeManagerTest {
  @Test
  fun registersUsersAndRetargetsTransitiveFollowers() {
    val manager = FollowMeManager.getInstance(HostLoader(Path.of(".")).load().project)
    val host = ClientId.localId
    val ann = ClientId("ann")
    val bob = ClientId("bob")
    val bobLifetime = LifetimeDefinition()
    // Every manager call runs inside invokeAndWait, on the Swing event thread, and the test waits
    // until the block finishes.
    SwingUtilities.invokeAndWait {
      manager.registerUser(LifetimeDefinition(), ann, "Ann")
      manager.registerUser(bobLifetime, bob, "Bob")
      assertEquals(setOf(host, ann, bob), manager.getConnectedUsers().keys)
      // The host, Ann and Bob each get a different colour bucket, so the set of buckets has three
      // entries.
      assertEquals(3, manager.users.values.map { it.colorBucket }.toSet().size)

      manager.registerFollower(ann, host)
      assertTrue(manager.isClientFollowingHost(ann))
      // Bob asks to follow Ann, who follows the host: Bob follows the host instead
      manager.registerFollower(bob, ann)
      assertTrue(manager.isFollowing(bob, host))
      assertEquals(listOf(ann, bob), manager.getFollowers(host))

      // The host now follows Ann while Ann follows the host. That mutual pair is what counts as
      // full sync.
      manager.registerFollower(host, ann)
      assertTrue(manager.isFullSyncBetweenHostAndClient(ann))

      manager.unregisterFollower(ann)
      // After Ann stops following, Bob still follows the host. He is not dropped along with the
      // link he was redirected through.
      assertEquals(listOf(bob), manager.getFollowersWithoutHost(host))

      // Ending the lifetime passed to registerUser for Bob removes Bob and his following link. The
      // host's follow of Ann stays.
      bobLifetime.terminate()
      assertFalse(bob in manager.users)
      assertEquals(emptyList<ClientId>(), manager.getFollowers(host))
      assertEquals(listOf(host), manager.getFollowers(ann))
    }
  }
}
