/*
 * Overlays a status pane, and while following or full sync also a four-sided colored frame, onto
 * the layered pane of a component's root pane, chosen by the current State. start resolves the
 * layered pane, then runs a view of state nested in a view of that pane, so each state value gets
 * its own lifetime. Inside that lifetime a bracket adds the chosen pane, feeds it from the user
 * manager or userForResume, and repositions it on every resize or move. Ending either lifetime
 * removes the listener and the pane.
 */
package com.intellij.cwm.plugin.common.control.following

import com.intellij.cwm.plugin.common.control.getBackgroundColor
import com.intellij.cwm.plugin.common.toolbar.startFullSync
import com.intellij.cwm.plugin.common.users.UserManager
import com.intellij.ui.awt.RelativeRectangle
import com.intellij.util.ui.JBUI
import com.intellij.util.ui.UIUtil
import com.jetbrains.codeWithMe.model.RdUserModel
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.reactive.IProperty
import com.jetbrains.rd.util.reactive.Property

import java.awt.Graphics
import java.awt.Rectangle
import java.awt.event.ComponentAdapter
import java.awt.event.ComponentEvent

import javax.swing.JComponent
import javax.swing.JLayeredPane

class StatePaneController(
  val userManager: UserManager,
  val state: IProperty<State>,
  val getTabThickness: () -> Int,
  private val userForResume: IProperty<RdUserModel?>,
) {

  private val statePane: Property<StatePane?> = Property(null)
  private val layeredPane: Property<JLayeredPane?> = Property(null)

  /**
   * The resume callback acts only while the user is still in userManager.users, so clicking resume
   * for a user who has left does nothing.
   */
  private val followingStoppedPane = FollowingStoppedPane { user ->
    if (user in userManager.users) {
      userManager.startFollowing(user)
    }
  }

  private val fullSyncStoppedPane = FullSyncStoppedPane { user ->
    if (user in userManager.users) {
      userManager.startFullSync(user)
    }
  }

  private val followingPane = FollowingPane({ userManager.stopFollowingOrSync() })

  private val top = createBorderLine()

  private val bottom = createBorderLine()

  private val left = createBorderLine()

  private val right = createBorderLine()

  private val fullSyncPane = FullSyncPane { userManager.stopFollowingOrSync() }

  private val followedByPane = FollowedByPane()

  /**
   * Scaled for HiDPI and used both as the frame strip width and as the inset that getBounds
   * subtracts.
   */
  private val borderThickness = JBUI.scale(3)

  // Thin line filled with its background color, drawn around the followed component
  private fun createBorderLine(): JComponent {
    // A plain JComponent paints nothing itself, so the strip fills its whole area with its
    // background, which is set to the lead user's color.
    return object : JComponent() {
      override fun paintComponent(g: Graphics) {
        g.color = background
        g.fillRect(0, 0, width, height)
      }
    }
  }

  fun start(component: JComponent, lifetime: Lifetime) {
    val newLayeredPane = UIUtil.getRootPane(component)?.layeredPane
    if (layeredPane.value != newLayeredPane) {
      layeredPane.set(newLayeredPane)
    }

    state.view(lifetime) { _lt, state ->
      statePane.set(
        when (state) {
          State.FOLLOWING_STOPPED -> followingStoppedPane
          State.FULL_SYNC_STOPPED -> fullSyncStoppedPane
          State.FULL_SYNC -> fullSyncPane
          State.FOLLOWING -> followingPane
          State.FOLLOWED_BY -> followedByPane
          else -> null
        }
      )
    }

    layeredPane.view(lifetime) { _lt, layeredPane ->
      if (layeredPane == null) return@view

      // States with no matching pane return here, so nothing is added and no listener is
      // registered for them.
      state.view(_lt) { lt, state ->
        val statePane = when (state) {
          State.FOLLOWING_STOPPED -> followingStoppedPane
          State.FULL_SYNC_STOPPED -> fullSyncStoppedPane
          State.FULL_SYNC -> fullSyncPane
          State.FOLLOWING -> followingPane
          State.FOLLOWED_BY -> followedByPane
          else -> null
        } ?: return@view
        val pane = statePane.view
        val userListener = object : ComponentAdapter() {
          override fun componentResized(event: ComponentEvent) {
            updatePaneBounds(component, layeredPane, pane)
            updateBorderBounds(component, layeredPane)
          }

          override fun componentMoved(event: ComponentEvent) {
            updatePaneBounds(component, layeredPane, pane)
            updateBorderBounds(component, layeredPane)
          }
        }

        lt.bracket({
          // Layer counter shared by the frame and the pane. When the lead is already set, the four
          // strips take layers 12 to 15 and the pane takes 16, so the pane draws above the frame.
          // With no lead yet, the pane takes 12.
          var le = 12
          if (state == State.FULL_SYNC || state == State.FOLLOWING) {
            // The strips are recolored and re-added for each lead. Their removal is tied to
            // userLt, so a lead change or the end of the state lifetime takes them off.
            userManager.lead.view(lt) { userLt, user ->
              if (user == null) return@view

              top.background = user.getBackgroundColor()
              bottom.background = user.getBackgroundColor()
              left.background = user.getBackgroundColor()
              right.background = user.getBackgroundColor()

              layeredPane.add(top, Integer(le++))
              layeredPane.add(bottom, Integer(le++))
              layeredPane.add(left, Integer(le++))
              layeredPane.add(right, Integer(le++))

              updateBorderBounds(component, layeredPane)

              userLt.onTermination {
                layeredPane.remove(top)
                layeredPane.remove(bottom)
                layeredPane.remove(left)
                layeredPane.remove(right)
              }
            }
          }

          layeredPane.add(pane, Integer(le++))

          if (statePane is FollowingPane) {
            // Each change refreshes the pane's content and then recomputes its bounds, because the
            // preferred size may change with the content.
            userManager.lead.advise(lt) { user ->
              statePane.setUser(userManager.lead.value)
              updatePaneBounds(component, layeredPane, pane)
            }
          } else if (statePane is FollowedByPane) {
            userManager.followers.advise(lt) { followers ->
              statePane.setFollowers(userManager.followers)
              updatePaneBounds(component, layeredPane, pane)
            }
          } else if (statePane is FollowingStoppedPane) {
            userForResume.advise(lt) { user ->
              statePane.setUser(user)
              updatePaneBounds(component, layeredPane, pane)
            }
          } else if (statePane is FullSyncStoppedPane) {
            userForResume.advise(lt) { user ->
              statePane.setUser(user)
              updatePaneBounds(component, layeredPane, pane)
            }
          }

          // The listener is added last and removed in the closing lambda, together with the pane.
          // The repaint clears pixels left where the pane was.
          component.addComponentListener(userListener)
        }, {
          component.removeComponentListener(userListener)
          layeredPane.remove(pane)
          layeredPane.repaint()
        })
      }
    }
  }

  /**
   * Converts the component's rectangle into layered-pane coordinates and shrinks it by the border
   * thickness. Example: a 100x50 component at (10,20) with thickness 3 gives (10,20,97,47).
   */
  private fun getBounds(component: JComponent, layeredPane: JLayeredPane): Rectangle {
    return RelativeRectangle(component).getRectangleOn(layeredPane).also { r ->
      r.width -= borderThickness
      r.height -= borderThickness
    }
  }

  /**
   * Anchors the pane at the bottom-right corner. Adding the thickness back lines it up with the
   * component's edge: with maxX 107 and pane width 40, x is 70 and the right edge is 110.
   */
  private fun updatePaneBounds(component: JComponent, layeredPane: JLayeredPane, pane: JComponent) {
    val bounds = getBounds(component, layeredPane)
    val paneSize = pane.preferredSize
    pane.bounds = Rectangle(
      (bounds.maxX - paneSize.width + borderThickness).toInt(),
      (bounds.maxY - paneSize.height + borderThickness).toInt(),
      paneSize.width,
      paneSize.height
    )
  }

  /**
   * Top and left strips start at the rectangle's origin. Bottom and right strips start at its far
   * edges, so with the earlier example the right strip covers x 107 to 110, exactly the
   * component's last 3 pixels.
   */
  private fun updateBorderBounds(component: JComponent, layeredPane: JLayeredPane) {
    val bounds = getBounds(component, layeredPane)
    top.setBounds(
      bounds.x,
      bounds.y,
      bounds.width,
      borderThickness
    )
    bottom.setBounds(
      bounds.x,
      bounds.y + bounds.height,
      bounds.width,
      borderThickness
    )
    left.setBounds(
      bounds.x,
      bounds.y,
      borderThickness,
      bounds.height,
    )
    right.setBounds(
      bounds.x + bounds.width,
      bounds.y,
      borderThickness,
      bounds.height,
    )
  }
}
