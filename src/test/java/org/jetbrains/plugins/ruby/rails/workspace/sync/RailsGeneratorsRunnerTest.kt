/*
 * Tests the Rails generators runner with a throwaway interpreter. `runner` writes an empty
 * `bin/rails` and a shell script `bin/ruby` with the given body, loads the host and makes that
 * script the module's SDK home. The first test checks how failures of automatic runs are muted and
 * when the count resets. The second runs a refresh through the generators manager, which calls the
 * script with `generate --help`, and polls the module's cache until the parsed names appear.
 */
package org.jetbrains.plugins.ruby.rails.workspace.sync

import com.intellij.ide.plugins.HostLoader
import com.intellij.openapi.projectRoots.Sdk
import com.intellij.openapi.projectRoots.SdkAdditionalData
import com.intellij.openapi.projectRoots.SdkType
import com.intellij.openapi.util.UserDataHolderBase
import com.intellij.platform.backend.workspace.WorkspaceModel
import java.nio.file.Files
import java.nio.file.Path
import kotlinx.coroutines.delay
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.jetbrains.plugins.ruby.rails.actions.generators.GeneratorsModuleCache
import org.jetbrains.plugins.ruby.rails.workspace.storage.RailsGeneratorEntity
import org.jetbrains.plugins.ruby.ruby.RModuleUtil
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.assertThrows
import org.junit.jupiter.api.io.TempDir

class RailsGeneratorsRunnerTest {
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

  /**
   * This is called once per test. Under JUnit's default per-method lifecycle `projectDir` is a new
   * directory for each test.
   */
  private fun runner(interpreterBody: String): Pair<RailsGeneratorsRunner, com.intellij.openapi.module.Module> {
    val bin = Files.createDirectories(projectDir.resolve("bin"))
    // The interpreter scripts here look only at their arguments, never at this file's content.
    Files.writeString(bin.resolve("rails"), "")
    val ruby = Files.writeString(bin.resolve("ruby"), "#!/bin/sh\n$interpreterBody\n")
    // The script must be executable, or the process cannot start.
    ruby.toFile().setExecutable(true)
    val host = HostLoader(projectDir).load()
    RModuleUtil.getInstance().changeModuleSdk(RubySdk(ruby), host.module)
    return RailsGeneratorsRunner.getInstance(host.project) to host.module
  }

  @Test
  fun automaticReloadFailuresAreMutedThreeTimesAndASuccessResetsTheCount() {
    val marker = projectDir.resolve("succeed")
    // The script prints `[]` only while the marker file exists. Otherwise it writes to stderr and
    // exits 1. Kotlin fills in the marker path.
    val (runner, module) = runner("if [ -f '$marker' ]; then echo '[]'; else echo 'cannot load' >&2; exit 1; fi")
    // `false` marks an automatic run, and the helper returns the message of the thrown exception.
    fun failure() = assertThrows<RailsCannotLoadGeneratorsException> { runBlocking { runner.run(module, false) } }.message
    // Of four failing automatic runs, the first three throw with a null message (muted), and the
    // fourth carries the exit code.
    assertEquals(listOf(null, null, null, "Exit code was non-zero: 1"), (1..4).map { failure() })
    Files.writeString(marker, "")
    // A successful run returns the printed text without echo's newline and restarts the failure
    // count.
    assertEquals("[]", runBlocking { runner.run(module, false) })
    Files.delete(marker)
    // After the success the next failure is muted again, which shows that the count was reset.
    assertEquals(null, failure())
    // A user-requested run (`true`) reports the failure even though the previous one was muted.
    assertEquals("Exit code was non-zero: 1",
                 assertThrows<RailsCannotLoadGeneratorsException> { runBlocking { runner.run(module, true) } }.message)
  }

  /** The app's Rails script lists its generators in the generate command's help; a refresh stores one entity per listed name, and the module's cache reloads them. */
  @Test
  fun refreshStoresTheGeneratorsListedByTheGenerateHelp() = runBlocking {
    // `${'$'}` gives a literal dollar sign, so the shell sees `$2 $3`, and the help is printed
    // only for `generate --help`. `trimIndent` puts the closing `END` at the start of its line, as
    // the heredoc needs, and the quoted `'END'` stops shell expansion inside.
    val (_, module) = runner("""
      [ "${'$'}2 ${'$'}3" = 'generate --help' ] && cat <<'END'
      Usage:
        bin/rails generate GENERATOR [args] [options]

      General options:
        -h, [--help]     # Print generator's options and usage

      Please choose a generator below.

      Rails:
        controller
        model

      ActiveRecord:
        active_record:migration
      END
    """.trimIndent())
    val model = WorkspaceModel.getInstance(module.project)
    val cache = GeneratorsModuleCache.getInstance(module)
    RailsGeneratorsManager.getInstance(module.project).refresh(true)
    withTimeout(10_000) {
      // Only the generator lines are expected, not the usage, option or section heading lines.
      // They come in listing order, and namespaced names such as `active_record:migration` stay
      // whole.
      while (cache.generators != listOf("controller", "model", "active_record:migration")) delay(50)
    }
    // Every stored generator entity belongs to this module.
    assertEquals(setOf(module.name), model.currentSnapshot.entities(RailsGeneratorEntity::class.java).map { it.moduleId.name }.toSet())
    // There is one action per generator name, in the same order.
    assertEquals(cache.generators, cache.generatorActions.map { it.generatorName })
  }
}
