/*
 * Checks how the state pane controller draws over an editor as the follow state changes. A root
 * pane holds the editor, and the controller is started on that editor for a lifetime. The test
 * then sets the state property to each value and reads back the extra components on the root's
 * layered pane. The user manager must already reflect the state before each set, because the
 * border colour comes from the user being followed.
 */
package com.intellij.cwm.plugin.common.control.following

import com.intellij.cwm.plugin.common.control.getBackgroundColor
import com.intellij.cwm.plugin.common.users.UserManager
import com.intellij.ide.plugins.HostLoader
import com.jetbrains.codeWithMe.model.RdUserId
import com.jetbrains.codeWithMe.model.RdUserModel
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import com.jetbrains.rd.util.reactive.Property
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Test
import java.nio.file.Path
import javax.swing.JComponent
import javax.swing.JLayeredPane
import javax.swing.JPanel
import javax.swing.JRootPane

class StatePaneControllerTest {
  /**
   * Keeps only the components on layer 12 or higher, which leaves out the content pane. Each one
   * is paired with its layer and the list is sorted by layer, so the checks see the overlay in
   * stacking order.
   */
  private fun JLayeredPane.overlay(): List<Pair<Int, JComponent>> =
    components.filter { getLayer(it) >= 12 }.map { getLayer(it) to it as JComponent }.sortedBy { it.first }

  @Test
  fun addsThePaneAndTheLeadColouredBorderForEachState() {
    val userManager = UserManager(HostLoader(Path.of(".")).load().project)
    val ann = RdUserModel(RdUserId("ann"), "Ann", 3)
    val bob = RdUserModel(RdUserId("bob"), "Bob", 5)
    val root = JRootPane()
    val editor = JPanel()
    root.contentPane.add(editor)
    root.setSize(400, 300)
    editor.setBounds(0, 0, 400, 300)
    val state = Property(State.NONE)
    val lifetime = LifetimeDefinition()
    // The controller takes the user manager, the state to watch, a lambda returning 0 and an empty
    // user property. Calling start with the editor is what hooks the overlay into the root's
    // layered pane.
    StatePaneController(userManager, state, { 0 }, Property<RdUserModel?>(null)).start(editor, lifetime)
    val layered = root.layeredPane
    assertEquals(emptyList<Pair<Int, JComponent>>(), layered.overlay())

    userManager.startFollowing(ann)
    state.set(State.FOLLOWING)
    // four border lines, each on its own layer, in the lead's colour, then the pane above them
    val following = layered.overlay()
    assertEquals(listOf(12, 13, 14, 15, 16), following.map { it.first })
    // dropLast(1) leaves out the pane on layer 16, so only the four border lines are checked
    // against Ann's colour.
    following.dropLast(1).forEach { assertEquals(ann.getBackgroundColor(), it.second.background) }

    userManager.followersList.add(bob)
    state.set(State.FOLLOWED_BY)
    // FOLLOWED_BY shows a single component on layer 12 with no border. The four border lines from
    // FOLLOWING are removed, not left behind.
    assertEquals(listOf(12), layered.overlay().map { it.first })

    state.set(State.NONE)
    assertEquals(emptyList<Pair<Int, JComponent>>(), layered.overlay())

    state.set(State.FULL_SYNC)
    // FULL_SYNC brings back the same five pieces as FOLLOWING: four border lines and the pane.
    assertEquals(5, layered.overlay().size)
    lifetime.terminate()
    // Ending the lifetime removes every piece, even though the state is still FULL_SYNC.
    assertEquals(emptyList<Pair<Int, JComponent>>(), layered.overlay())
  }
}
