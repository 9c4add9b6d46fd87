/*
 * Checks that the backend actions registration host pushes registered actions through
 * AsyncActionsModel when the model extension is created, and sends an action again when its
 * presentation text changes. Each push is recorded as id and text pairs.
 */
package com.jetbrains.rdserver.actions

import com.intellij.ide.plugins.HostLoader
import com.intellij.openapi.actionSystem.ActionManager
import com.intellij.openapi.actionSystem.AnAction
import com.intellij.openapi.actionSystem.AnActionEvent
import com.jetbrains.rd.ide.model.AsyncActionsModel
import com.jetbrains.rd.util.lifetime.Lifetime
import kotlinx.coroutines.runBlocking
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.io.TempDir
import java.nio.file.Path

class ActionRegistrationTest {
  private class TestAction(text: String) : AnAction() {
    init {
      templatePresentation.text = text
    }

    override fun actionPerformed(e: AnActionEvent) {}
  }

  @Test
  fun registrationsArePushedAndChangesResent(@TempDir dir: Path) = runBlocking {
    val host = HostLoader(dir).load()
    val first = TestAction("First")
    ActionManager.getInstance().registerAction("Test.First", first)
    val model = AsyncActionsModel()
    val pushed = mutableListOf<List<Pair<String?, String?>>>()
    // Every value pushed on registerActions is recorded as one list of pairs, so the number of
    // pushes and their order can be checked.
    model.registerActions.advise(Lifetime.Eternal) { models -> pushed.add(models.map { it.id to it.presentation.text }) }

    // Creating the extension sends one push, which includes the action registered before it.
    host.clientAppSession.getService(BackendActionsRegistrationHost::class.java).extensionCreated(model)
    assertTrue(("Test.First" to "First") in pushed.single())

    // Renaming the template presentation triggers one more push holding only the changed action.
    first.templatePresentation.text = "Renamed"
    assertEquals(listOf("Test.First" to "Renamed"), pushed.last())
  }
}
