/*
 * Tests that adding a Ruby SDK to the SDK table leads to a gem-box entity in the global workspace
 * model, and that gem lookups then use it. The SDK is an anonymous `Sdk` whose home path is
 * `ruby/bin/ruby`, and its gems are expected under `ruby/lib/ruby/gems/3.3.0/gems`. The entity is
 * written in the background, so the test polls the model every 50 ms for up to 10 seconds before
 * checking the box's root, its libraries and the two lookups.
 */
package org.jetbrains.plugins.ruby.gem.workspace.sync

import com.intellij.ide.plugins.HostLoader
import com.intellij.openapi.projectRoots.ProjectJdkTable
import com.intellij.openapi.projectRoots.Sdk
import com.intellij.openapi.projectRoots.SdkAdditionalData
import com.intellij.openapi.util.UserDataHolderBase
import com.intellij.workspaceModel.ide.impl.GlobalWorkspaceModel
import java.nio.file.Files
import java.nio.file.Path
import kotlinx.coroutines.delay
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.jetbrains.plugins.ruby.gem.util.GemSearchUtil
import org.jetbrains.plugins.ruby.gem.workspace.storage.RubyGemBoxEntity
import org.jetbrains.plugins.ruby.ruby.RModuleUtil
import org.jetbrains.plugins.ruby.ruby.sdk.RubySdkType
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.io.TempDir

class RubySdkGemLibraryManagerTest {
  /** A Ruby SDK entering the SDK table brings the gems of its gem folder into the global workspace model, where the gem lookup finds them. */
  @Test
  fun anAddedSdksGemsAreBoxedAndFound(@TempDir dir: Path) = runBlocking {
    val gems = Files.createDirectories(dir.resolve("ruby/lib/ruby/gems/3.3.0/gems"))
    Files.createDirectories(gems.resolve("rake-13.1.0/lib"))
    // There are two versions of rake: the box must hold a library for each, while both lookups
    // must pick 13.1.0.
    Files.createDirectories(gems.resolve("rake-12.3.3"))
    // The interpreter file itself is never created; only its path is used as the SDK home.
    val interpreter = Files.createDirectories(dir.resolve("ruby/bin")).resolve("ruby")
    val host = HostLoader(Files.createDirectories(dir.resolve("project"))).load()
    val sdk = object : UserDataHolderBase(), Sdk {
      override fun getSdkType() = RubySdkType()
      override fun getHomePath() = interpreter.toString()
      override fun getSdkAdditionalData(): SdkAdditionalData? = null
    }
    // The module gets this SDK before the SDK enters the table, so the module-based lookup at the
    // end sees the same SDK.
    RModuleUtil.getInstance().changeModuleSdk(sdk, host.module)
    ProjectJdkTable.getInstance().addJdk(sdk)
    // `single()` fails unless there is exactly one global workspace model.
    val model = GlobalWorkspaceModel.getInstances().single()
    val box = withTimeout(10_000) {
      var box: RubyGemBoxEntity? = null
      while (box == null) {
        delay(50)
        // Boxes are matched by SDK name. `singleOrNull` keeps the loop going while no box matches,
        // and also while more than one does.
        box = model.currentSnapshot.entities(RubyGemBoxEntity::class.java).singleOrNull { it.sdkId.name == sdk.name }
      }
      box
    }
    assertEquals("file://$gems", box.root.url)
    // Library names take the form `name (vVERSION)`. Sorting removes any dependence on entity
    // order, and `rake (v12.3.3)` sorts before `rake (v13.1.0)`.
    assertEquals(listOf("rake (v12.3.3)", "rake (v13.1.0)"), box.libraries(model.currentSnapshot).map { it.name }.sorted())
    // `findGem` with an explicit SDK and `findGemEx` with the module's SDK both pick 13.1.0 over
    // 12.3.3.
    assertEquals("13.1.0", GemSearchUtil.findGem(host.module, sdk, "rake")!!.version)
    assertEquals("13.1.0", GemSearchUtil.findGemEx(host.module, "rake")!!.version)
  }
}
