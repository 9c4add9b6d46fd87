/*
 * Checks that dumpUpdateSessionCaches turns an update session's cached values into three lists:
 * presentations, group children and inline actions. Actions registered with the ActionManager keep
 * their ids, and an unregistered one gets a generated id. A frontend-only action and a separator
 * are expected to be left out. The session serves cached triples of action, key and value, plus a
 * presentation lookup used for the group, which has no cached presentation.
 */
package com.jetbrains.rdserver.actions

import com.intellij.ide.plugins.HostLoader
import com.intellij.openapi.actionSystem.AnAction
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.actionSystem.DefaultActionGroup
import com.intellij.openapi.actionSystem.Presentation
import com.intellij.openapi.actionSystem.Separator
import com.intellij.openapi.actionSystem.ex.ActionUtil
import com.intellij.openapi.actionSystem.impl.SuspendingUpdateSession
import com.intellij.openapi.actionSystem.remoting.ActionRemoteBehavior
import com.intellij.openapi.actionSystem.remoting.ActionRemoteBehaviorSpecification
import com.intellij.openapi.actionSystem.ActionManager
import kotlinx.coroutines.runBlocking
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.io.TempDir
import java.nio.file.Path

class DumpUpdateSessionCachesTest {
  private open class TestAction : AnAction() {
    override fun actionPerformed(e: AnActionEvent) {}
  }

  /**
   * Declares FrontendOnly behavior, and none of the expected lists include it.
   */
  private class FrontendOnlyAction : TestAction(), ActionRemoteBehaviorSpecification {
    override fun getBehavior() = ActionRemoteBehavior.FrontendOnly
  }

  private fun presentation(text: String) = Presentation().apply { this.text = text }

  @Test
  fun cachesBecomePresentationsChildrenAndInlineActions(@TempDir dir: Path) = runBlocking {
    val host = HostLoader(dir).load()
    val group = DefaultActionGroup()
    val child = TestAction()
    val inline = TestAction()
    val dynamic = TestAction()
    val frontendOnly = FrontendOnlyAction()
    ActionManager.getInstance().registerAction("Test.Group", group)
    ActionManager.getInstance().registerAction("Test.Child", child)
    ActionManager.getInstance().registerAction("Test.Inline", inline)
    // The child's presentation lists its inline actions through this client property; that is the
    // source of the inline-actions output.
    val childPresentation = presentation("Child").apply { putClientProperty(ActionUtil.INLINE_ACTIONS, listOf(inline)) }
    // PRESENTATION entries hold a Presentation and CHILDREN entries hold a list of actions. The
    // group has only a CHILDREN entry.
    val caches = listOf<Triple<AnAction, String, Any>>(
      Triple(child, "PRESENTATION", childPresentation),
      Triple(dynamic, "PRESENTATION", presentation("Dynamic")),
      Triple(frontendOnly, "PRESENTATION", presentation("Frontend")),
      Triple(Separator(), "PRESENTATION", presentation("-")),
      Triple(group, "CHILDREN", listOf(child, frontendOnly, dynamic)),
    )
    val session = object : SuspendingUpdateSession {
      override fun visitCaches(visitor: (AnAction, String, Any) -> Unit) = caches.forEach { (a, k, v) -> visitor(a, k, v) }
      // The group's presentation is taken from here, and any other action asked for would get "?".
      override suspend fun presentation(action: AnAction) = presentation(if (action === group) "Group" else "?")
    }
    val appSession = host.clientAppSession
    val converter = BackendActionConverter(appSession)

    // Destructures into presentations, children and inline actions, in that order.
    val (presentations, children, inlineActions) =
      dumpUpdateSessionCaches(session, appSession, converter, BackendActionConverter.Options(), group)

    // The second presentation belongs to the unregistered action, so its generated id is read from
    // the output.
    val dynamicId = presentations[1].id
    assertTrue(dynamicId.startsWith("dynamic."))
    // Order: child, dynamic, then group; the frontend-only action and the separator are absent.
    assertEquals(listOf("Test.Child" to "Child", dynamicId to "Dynamic", "Test.Group" to "Group"),
                 presentations.map { it.id to it.presentation.text })
    assertEquals(listOf("Test.Group"), children.map { it.id })
    // Two of the group's three children remain: the registered child by id and one entry with a
    // null id.
    assertEquals(listOf("Test.Child", null), children.single().children.map { it.id })
    assertEquals(listOf("Test.Child"), inlineActions.map { it.id })
    // The inline action appears as a child of the action whose presentation listed it.
    assertEquals(listOf("Test.Inline"), inlineActions.single().children.map { it.id })
  }
}
