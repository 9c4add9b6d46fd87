/*
 * Tests the action that marks a vendor directory as a library. The module's Rails paths are set by
 * hand so that `vendor` points to the project's vendor folder, and each event carries a PSI
 * directory under `PSI_ELEMENT`. The action is visible for `vendor/plugins/x` but not for
 * `lib/tasks`. Performing it on the plugin adds one library entity whose root is the plugin and
 * whose gem dirs are its two subfolders, and after that the plugin is no longer offered.
 */
package org.jetbrains.plugins.ruby.rails.projectView

import com.intellij.ide.plugins.HostLoader
import com.intellij.openapi.actionSystem.AnAction
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.actionSystem.LangDataKeys
import com.intellij.openapi.vfs.LocalFileSystem
import com.intellij.platform.backend.workspace.WorkspaceModel
import com.intellij.psi.PsiManager
import java.nio.file.Files
import java.nio.file.Path
import org.jetbrains.plugins.ruby.rails.facet.configuration.RailsPaths
import org.jetbrains.plugins.ruby.rails.workspace.storage.RailsVendorLibraryEntity
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.io.TempDir

class RailsMarkVendorLibraryRootActionTest {
  /** A directory under the module's vendor path is offered until it is marked; marking adds it as a library whose gem dirs are its children. */
  @Test
  fun marksADirectoryUnderVendorAsALibrary(@TempDir project: Path) {
    val plugin = Files.createDirectories(project.resolve("vendor/plugins/x"))
    listOf("a", "b").forEach { Files.createDirectories(plugin.resolve(it)) }
    val tasks = Files.createDirectories(project.resolve("lib/tasks"))
    val host = HostLoader(project).load()
    // The paths are set after the host loads and before any update. The `vendor` key maps to one
    // URL.
    RailsPaths.getInstance(host.module).urls = mapOf("vendor" to listOf("file://$project/vendor"))
    val action = host.getAction("RailsMarkVendorLibraryRoot") as AnAction
    // A new event is built on every call because `update` writes into the event's presentation.
    // `!!` fails if the directory is not in the local file system.
    fun event(dir: Path): AnActionEvent {
      val directory = PsiManager.getInstance(host.project).findDirectory(LocalFileSystem.getInstance().findFileByPath(dir.toString())!!)
      return AnActionEvent(mapOf(LangDataKeys.PSI_ELEMENT.name to directory), false)
    }
    // This runs `update` on a new event and reads visibility, not the enabled state.
    fun visible(dir: Path) = event(dir).also { action.update(it) }.presentation.isVisible

    assertTrue(visible(plugin))
    // `lib/tasks` lies outside the vendor path, so the action is hidden for it.
    assertFalse(visible(tasks))
    action.actionPerformed(event(plugin))
    // `single()` requires exactly one vendor library entity after marking.
    val library = WorkspaceModel.getInstance(host.project).currentSnapshot.entities(RailsVendorLibraryEntity::class.java).single()
    assertEquals("file://$plugin", library.root.url)
    // The gem dirs are compared as sets, so their order does not matter.
    assertEquals(setOf("file://$plugin/a", "file://$plugin/b"), library.gemDirs.map { it.url }.toSet())
    // A directory that is already marked is hidden.
    assertFalse(visible(plugin))
  }
}
