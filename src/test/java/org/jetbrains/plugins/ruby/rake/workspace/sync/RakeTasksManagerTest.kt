/*
 * Tests rake task loading through a shell-script interpreter that `host` sets up. It checks how
 * listing lines are parsed into names and descriptions, and how a refresh writes the tasks into
 * the project's workspace model. It also checks that a module change reloads them once the startup
 * subscriber has run, and how failures of automatic runs are muted while user-requested runs
 * report them.
 */
package org.jetbrains.plugins.ruby.rake.workspace.sync

import com.intellij.ide.plugins.HostLoader
import com.intellij.openapi.projectRoots.Sdk
import com.intellij.openapi.projectRoots.SdkAdditionalData
import com.intellij.openapi.projectRoots.SdkType
import com.intellij.openapi.util.UserDataHolderBase
import com.intellij.platform.backend.workspace.WorkspaceModel
import com.intellij.platform.workspace.jps.entities.ModuleEntity
import com.intellij.platform.workspace.storage.EntitySource
import com.intellij.platform.workspace.storage.WorkspaceEntity
import java.nio.file.Files
import java.nio.file.Path
import kotlinx.coroutines.delay
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.jetbrains.plugins.ruby.rake.workspace.storage.RakeTaskEntity
import org.jetbrains.plugins.ruby.ruby.RModuleUtil
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.assertThrows
import org.junit.jupiter.api.io.TempDir

class RakeTasksManagerTest {
  @TempDir
  lateinit var projectDir: Path

  /**
   * This is a minimal SDK with no type; its home path is the script, so running the interpreter
   * runs the body.
   */
  private class RubySdk(private val interpreter: Path) : UserDataHolderBase(), Sdk {
    override fun getSdkType(): SdkType? = null
    override fun getHomePath(): String = interpreter.toString()
    override fun getSdkAdditionalData(): SdkAdditionalData? = null
  }

  /** A project with a Rakefile whose interpreter is a shell script running the given body; rake is the script beside it. */
  private fun host(interpreterBody: String): HostLoader {
    // The Rakefile and `bin/rake` are empty, because only their presence matters here.
    Files.writeString(projectDir.resolve("Rakefile"), "")
    val bin = Files.createDirectories(projectDir.resolve("bin"))
    Files.writeString(bin.resolve("rake"), "")
    // Kotlin fills the body into the script, which must then be made executable so it can start.
    val ruby = Files.writeString(bin.resolve("ruby"), "#!/bin/sh\n$interpreterBody\n")
    ruby.toFile().setExecutable(true)
    val host = HostLoader(projectDir).load()
    RModuleUtil.getInstance().changeModuleSdk(RubySdk(ruby), host.module)
    return host
  }

  @Test
  fun taskLinesParsedIntoCommandAndDescription() {
    // The sample covers a described task, a task with bracketed arguments and a `#` inside its
    // description, a bare task, a task with only spaces after `#`, a line starting with `# rake`,
    // and a line with no task.
    val host = host("""
      printf 'rake about                # List versions of all Rails frameworks\n'
      printf 'rake db:migrate[VERSION]  # Migrate the database # and dump the schema\n'
      printf 'rake routes\n'
      printf 'rake stats                #   \n'
      printf '# rake db:seed            # Load the seed data\n'
      printf 'no task on this line\n'
    """.trimIndent())
    // The returned entities are checked directly, in listing order.
    val tasks = runBlocking { RakeTasksManager.getInstance(host.project).createTaskEntities(host.project, host.module, true) }
    // `db:migrate[VERSION]` loses its brackets and keeps the text after its first `#`. `routes`
    // and `stats` have no description, `# rake db:seed` is still parsed, and the line with no task
    // is dropped.
    assertEquals(listOf("about" to "List versions of all Rails frameworks",
                        "db:migrate" to "Migrate the database # and dump the schema",
                        "routes" to null,
                        "stats" to null,
                        "db:seed" to "Load the seed data"),
                 tasks.map { (it as RakeTaskEntity).let { task -> task.name to task.description } })
    // Every entity carries the module's id.
    assertEquals(setOf(host.module.name), tasks.map { (it as RakeTaskEntity).moduleId.name }.toSet())
  }

  /**
   * This is a bare module entity with a new entity source, used only to cause a change to module
   * entities in the model.
   */
  private class NewModule : ModuleEntity, WorkspaceEntity.Builder<ModuleEntity> {
    override var entitySource: EntitySource = object : EntitySource {}
  }

  /** The tasks rake lists end in the project's workspace model; once started at project open, a module change reloads them. */
  @Test
  fun refreshStoresTheTasksAndAModuleChangeReloadsThem() = runBlocking {
    // The interpreter prints this file, so rewriting the file changes the next listing without
    // touching the script.
    val listing = projectDir.resolve("tasks")
    Files.writeString(listing, "rake about  # List versions\n")
    val host = host("cat '$listing'")
    val model = WorkspaceModel.getInstance(host.project)
    fun tasks() = model.currentSnapshot.entities(RakeTaskEntity::class.java).map { it.name }
    RakeTasksManager.getInstance(host.project).refresh(true)
    withTimeout(10_000) { while (tasks() != listOf("about")) delay(50) }
    // The second listing adds `routes`, but nothing picks it up until a module change is seen.
    Files.writeString(listing, "rake about  # List versions\nrake routes\n")
    // The subscriber's startup activity is run directly, and exactly one such extension must be
    // registered.
    host.getExtensions("com.intellij.postStartupActivity").filterIsInstance<RakeTasksWorkspaceModelSubscriber>().single().execute(host.project)
    withTimeout(10_000) {
      // The service starts collecting the event log in the background: changes made before that are not seen.
      while (tasks() != listOf("about", "routes")) {
        // A new module entity is added on every round instead of once, waiting 300 ms each time,
        // for up to 10 seconds.
        model.update("module") { it.addEntity(NewModule()) }
        delay(300)
      }
    }
  }

  @Test
  fun automaticReloadFailuresAreMutedThreeTimes() {
    // The interpreter always writes to stderr and exits 1.
    val host = host("echo 'rake aborted!' >&2; exit 1")
    val runner = RakeTasksRunner.getInstance(host.project)
    val messages = (1..4).map { assertThrows<RakeCannotLoadTasksException> { runBlocking { runner.run(host.module, false) } }.message }
    // Of four automatic runs, the first three are muted with a null message and the fourth reports
    // the exit code.
    assertEquals(listOf(null, null, null, "Exit code was non-zero: 1"), messages)
    // A user-requested run reports the failure even after the automatic ones.
    assertEquals("Exit code was non-zero: 1",
                 assertThrows<RakeCannotLoadTasksException> { runBlocking { runner.run(host.module, true) } }.message)
  }

  @Test
  fun userRequestedFailuresAreNeverMuted() {
    // In a new project with no earlier failures, the first user-requested run already reports the
    // exit code.
    val host = host("echo 'rake aborted!' >&2; exit 1")
    assertEquals("Exit code was non-zero: 1", assertThrows<RakeCannotLoadTasksException> {
      runBlocking { RakeTasksRunner.getInstance(host.project).run(host.module, true) }
    }.message)
  }
}
