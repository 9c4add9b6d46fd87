/*
 * Exercises rbs collection management for a module whose SDK has the rbs gem and whose project has
 * a Gemfile.lock. startManaged builds that layout with a fake rbs script that records each call,
 * and waits until management is reported available. The first test drives init and install through
 * the runner, then feeds a lock file to the library manager and polls the workspace model for the
 * resulting entity. The second test runs the post-startup update activity against a stored
 * last-update timestamp and checks whether the script was called.
 */
package com.intellij.lang.ruby.rbs.tools.collection.workspace.sync

import com.intellij.lang.ruby.rbs.tools.collection.RbsCollectionConfig
import com.intellij.lang.ruby.rbs.tools.collection.RbsCollectionConfig.GemEntry
import com.intellij.lang.ruby.rbs.tools.collection.RbsCollectionSupport
import com.intellij.lang.ruby.rbs.tools.collection.workspace.storage.RbsCollectionLibraryEntity
import com.intellij.ide.plugins.HostLoader
import com.intellij.ide.util.PropertiesComponent
import com.intellij.openapi.startup.ProjectActivity
import com.intellij.platform.backend.workspace.WorkspaceModel
import java.nio.file.Files
import java.nio.file.Path
import kotlinx.coroutines.delay
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.test.runTest
import kotlinx.coroutines.withTimeout
import kotlin.time.Duration.Companion.days
import kotlin.time.Duration.Companion.hours
import org.jetbrains.plugins.ruby.FakeRubySdk
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.io.TempDir

class RbsCollectionRunnerTest {
  /** Starts on `dir/project` with a Gemfile.lock and an SDK with rbs 3.2, whose rbs script logs each call to `dir/calls`; returns once the collection is managed. */
  private fun startManaged(dir: Path): HostLoader {
    val project = Files.createDirectories(dir.resolve("project"))
    // Only the presence of the lock file matters here; deleting it at the end turns management
    // off.
    Files.writeString(project.resolve("Gemfile.lock"), "")
    val sdk = FakeRubySdk(dir.resolve("ruby"))
    Files.createDirectories(sdk.prefix.resolve("lib/ruby/gems/3.3.0/gems/rbs-3.2.1"))
    // Each run of the script appends one line holding its working directory and then its
    // arguments, for example `<project> --collection <project>/rbs_collection.yaml collection
    // init`; the assertions read these lines back.
    sdk.gemScript("rbs", "echo \"$(pwd) $*\" >> '${dir.resolve("calls")}'")
    val host = FakeRubySdk.start(project, sdk)
    // The SDK's gems are found once its gem box is in the global model.
    runBlocking { withTimeout(10_000) { while (!RbsCollectionSupport.isRbsCollectionManagementAvailable(host.project)) delay(50) } }
    return host
  }

  /** With rbs 3.2 and a Gemfile.lock the collection is managed: init and install run in the lock's directory, and the lock file's gems become the module's library. */
  @Test
  fun collectionManagedForAModuleWithRbsAndAGemfileLock(@TempDir dir: Path) = runBlocking {
    val host = startManaged(dir)
    val project = dir.resolve("project")
    val calls = dir.resolve("calls")

    val runner = RbsCollectionRunner.getInstance(host.project)
    runner.runInit(host.module)
    runner.runInstall(host.module)
    // The runner passes the config path in the module's directory even though that file was never
    // created, and it runs the script in that directory.
    val config = project.resolve("rbs_collection.yaml")
    assertEquals(listOf("$project --collection $config collection init", "$project --collection $config collection install"),
                 Files.readAllLines(calls))

    // The three gems cover the three source types, and the unquoted `version: 0` must still come
    // back as the string "0".
    Files.writeString(project.resolve("rbs_collection.lock.yaml"), """
      path: ".gem_rbs_collection"
      gems:
      - name: activesupport
        version: '7.0'
        source:
          type: git
          name: ruby/gem_rbs_collection
      - name: logger
        version: 0
        source:
          type: stdlib
      - name: ast
        version: '2.4'
        source:
          type: rubygems
    """.trimIndent())
    RbsCollectionLibraryManager.getInstance(host.project).refresh()
    val model = WorkspaceModel.getInstance(host.project)
    // Polls every 50 ms until exactly one entity exists; singleOrNull keeps the value null for
    // zero or several entities.
    val library = withTimeout(10_000) {
      var library: RbsCollectionLibraryEntity? = null
      while (library == null) {
        delay(50)
        library = model.currentSnapshot.entities(RbsCollectionLibraryEntity::class.java).singleOrNull()
      }
      library
    }
    assertEquals(host.module.name, library.moduleId.name)
    assertEquals(RbsCollectionConfig(".gem_rbs_collection", listOf(GemEntry("activesupport", "7.0", GemEntry.Source.GIT),
                                                                   GemEntry("logger", "0", GemEntry.Source.STDLIB),
                                                                   GemEntry("ast", "2.4", GemEntry.Source.RUBYGEMS))),
                 library.config)

    Files.delete(project.resolve("Gemfile.lock"))
    // This is checked at once with no polling, so availability follows the lock file's presence at
    // call time.
    assertFalse(RbsCollectionSupport.isRbsCollectionManagementAvailable(host.project))
  }

  /** The startup update of a configured collection runs once a day has passed since the last one; a start within the day keeps that day's start. */
  @Test
  fun startupUpdateRunsOnceADayHasPassed(@TempDir dir: Path) {
    val host = startManaged(dir)
    // An empty rbs_collection.yaml is what makes the collection count as configured for the update
    // activity.
    val config = Files.writeString(dir.resolve("project/rbs_collection.yaml"), "")
    val calls = dir.resolve("calls")
    // The activity is looked up among the post-startup extensions by its simple class name and
    // then run directly.
    val activity = host.getExtensions("com.intellij.postStartupActivity")
      .single { it.javaClass.simpleName == "RbsCollectionUpdateProjectActivity" } as ProjectActivity
    val properties = PropertiesComponent.getInstance(host.project)
    val key = "com.intellij.lang.ruby.rbs.tools.collection.workspace.sync.RbsCollectionUpdateProjectActivity#LAST_UPDATE_TIMESTAMP"
    // 12 hours back is 43,200,000 ms before now, which is inside the one-day window.
    val halfADayAgo = System.currentTimeMillis() - 12.hours.inWholeMilliseconds

    properties.setValue(key, halfADayAgo.toString())
    runTest { activity.execute(host.project) }
    // No update ran, so the script never created the calls file and the stored timestamp is left
    // unchanged.
    assertFalse(Files.exists(calls))
    assertEquals(halfADayAgo, properties.getLong(key, 0L))

    // Moving the timestamp a further day back, to 36 hours ago, makes the next start run
    // `collection update` once in the config's directory.
    properties.setValue(key, (halfADayAgo - 1.days.inWholeMilliseconds).toString())
    runTest { activity.execute(host.project) }
    assertEquals(listOf("${config.parent} --collection $config collection update"), Files.readAllLines(calls))
  }
}
