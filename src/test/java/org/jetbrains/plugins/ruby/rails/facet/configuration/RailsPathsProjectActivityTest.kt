package org.jetbrains.plugins.ruby.rails.facet.configuration

import com.intellij.openapi.startup.ProjectActivity
import java.nio.file.Files
import java.nio.file.Path
import kotlinx.coroutines.runBlocking
import org.jetbrains.plugins.ruby.FakeRubySdk
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.io.TempDir

class RailsPathsProjectActivityTest {
  /** At startup the module's Rails paths are those `bin/rails runner` prints; a failing run leaves them as they were. */
  @Test
  fun startupStoresThePathsTheApplicationPrints(@TempDir dir: Path) = runBlocking {
    val project = Files.createDirectories(dir.resolve("project"))
    // Kotlin fills in `$project` when the script is written, so the script prints absolute paths.
    // `$1` is not a Kotlin template and reaches the shell unchanged. Any first argument other than
    // `runner` exits with 2.
    val rails = FakeRubySdk.script(project.resolve("bin/rails"), """
      [ "$1" = runner ] || exit 2
      printf 'app/models\t$project/app/models\n'
      printf 'config/environments\t$project/config/environments\t$project/lib/environments\n'
    """.trimIndent())
    val host = FakeRubySdk.start(project, FakeRubySdk(dir.resolve("ruby")))
    // The activity is picked by its simple class name among the startup extensions, and exactly
    // one must match.
    val activity = host.getExtensions("com.intellij.postStartupActivity").single { it.javaClass.simpleName == "RailsPathsProjectActivity" }
    (activity as ProjectActivity).execute(host.project)
    val paths = mapOf("app/models" to listOf("file://$project/app/models"),
                      "config/environments" to listOf("file://$project/config/environments", "file://$project/lib/environments"))
    assertEquals(paths, RailsPaths.getInstance(host.module).urls)

    // The new script writes to stderr and exits 1. The earlier paths must survive this run.
    Files.writeString(rails, "echo 'boom' >&2; exit 1")
    activity.execute(host.project)
    assertEquals(paths, RailsPaths.getInstance(host.module).urls)
  }
}
