/*
 * Tests the action that shows the gem environment, using a fake Ruby SDK whose `gem` script
 * answers only the `environment` argument. The test first enables and runs the action for a module
 * context. It then reads the raw `gem environment` text and the summary built by
 * `collectRMGemsEnvironment`. Next it makes the script fail and expects no raw text, and last it
 * checks that the action is disabled for an empty context. The failing script replaces the working
 * one, so every check on the printed text must come before it.
 */
package org.jetbrains.plugins.ruby.gem.util

import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.actionSystem.PlatformCoreDataKeys
import com.intellij.openapi.module.Module
import com.intellij.openapi.projectRoots.Sdk
import java.nio.file.Files
import java.nio.file.Path
import org.jetbrains.plugins.ruby.FakeRubySdk
import org.jetbrains.plugins.ruby.gem.gem.GemRunner
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertNull
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.io.TempDir

class ShowGemEnvironmentActionTest {
  /** For the context's module with a Ruby SDK of the table, the action is enabled and shows `gem environment` with the SDK's gem folder and gems. */
  @Test
  fun gemEnvironmentOfTheContextModulesSdk(@TempDir dir: Path) {
    val sdk = FakeRubySdk(dir.resolve("ruby"))
    // The script prints the two lines only when its first argument is `environment`. For any other
    // argument the failed test makes the script exit non-zero.
    sdk.gemScript("gem", "[ \"$1\" = environment ] && printf 'RubyGems Environment:\\n  - RUBY VERSION: 3.3.0\\n'")
    // The gem folder sits under the SDK prefix, and the summary is expected to report this exact
    // path.
    val gems = Files.createDirectories(sdk.prefix.resolve("lib/ruby/gems/3.3.0/gems"))
    // This folder is expected to show in the summary as `rake (13.1.0)`, followed by its full
    // path.
    Files.createDirectories(gems.resolve("rake-13.1.0"))
    val host = FakeRubySdk.start(Files.createDirectories(dir.resolve("project")), sdk)
    val action = host.getAction("ShowGemEnvironment") as ShowGemEnvironmentAction
    // Only the module is put in the data context, so the action has to reach the SDK through the
    // module.
    val event = AnActionEvent(mapOf(PlatformCoreDataKeys.MODULE.name to host.module), false)
    action.update(event)
    assertTrue(event.presentation.isEnabled)
    action.actionPerformed(event)

    assertEquals("RubyGems Environment:\n  - RUBY VERSION: 3.3.0\n", GemRunner.getRawEnvironment(host.module, sdk))
    // The method is private and is invoked with a null receiver, so it is static. It is reached by
    // reflection with `isAccessible` and takes the SDK first, then the module.
    val summary = ShowGemEnvironmentAction::class.java.getDeclaredMethod("collectRMGemsEnvironment", Sdk::class.java, Module::class.java)
      .apply { isAccessible = true }.invoke(null, sdk, host.module) as String
    // The summary is checked with `contains`, so other sections do not matter. Paths are indented
    // by five spaces and gem paths by nine.
    assertTrue(summary.contains("Sdk Gem paths: \n     $gems\n"), summary)
    assertTrue(summary.contains("     rake (13.1.0)\n         $gems/rake-13.1.0\n"), summary)

    // The script is overwritten to always exit 1, and the raw environment then comes back as null
    // rather than as empty text.
    sdk.gemScript("gem", "exit 1")
    assertNull(GemRunner.getRawEnvironment(host.module, sdk))
    // An event with an empty data context holds no module, so `update` must disable the action.
    val outside = AnActionEvent(mapOf(), false)
    action.update(outside)
    assertFalse(outside.presentation.isEnabled)
  }
}
