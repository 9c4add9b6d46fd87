/*
 * Checks that refreshing the rubysigs library manager puts one library entity into the workspace
 * model for a project whose module uses a minimal Ruby SDK. The test creates a `core` folder and a
 * `.rbs-version` file under the SDK's rubysigs directory, assigns the SDK to the module and calls
 * refresh. It then polls the model snapshot until the library shows up with the expected root, and
 * finally checks the recorded rbs version.
 */
package com.intellij.lang.ruby.rbs.ruby.workspace.sync

import com.intellij.ide.plugins.HostLoader
import com.intellij.lang.ruby.rbs.ruby.workspace.storage.RbsRubysigsLibraryEntity
import com.intellij.openapi.projectRoots.Sdk
import com.intellij.openapi.projectRoots.SdkAdditionalData
import com.intellij.openapi.util.UserDataHolderBase
import com.intellij.platform.backend.workspace.WorkspaceModel
import java.nio.file.Files
import java.nio.file.Path
import kotlinx.coroutines.delay
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.jetbrains.plugins.ruby.ruby.RModuleUtil
import org.jetbrains.plugins.ruby.ruby.sdk.RubySdkType
import org.jetbrains.plugins.ruby.ruby.sdk.RubySdkUtil
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.io.TempDir

class RbsRubysigsLibraryManagerTest {
  /** The project's Ruby SDK has a rubysigs folder: its subfolders become the roots of the rubysigs library. */
  @Test
  fun refreshAddsTheLibraryOfTheSdksRubysigsFolder(@TempDir dir: Path) = runBlocking {
    // A minimal SDK whose home path lies inside the temporary directory and which reports no
    // additional data.
    val sdk = object : UserDataHolderBase(), Sdk {
      override fun getSdkType() = RubySdkType()
      override fun getHomePath() = dir.resolve("ruby").toString()
      override fun getSdkAdditionalData(): SdkAdditionalData? = null
    }
    val core = Files.createDirectories(RubySdkUtil.getRubysigsDir(sdk).resolve("core"))
    // resolveSibling puts the version file next to `core`, in the rubysigs directory itself; its
    // content is what usedRbsVersion must report.
    Files.writeString(core.resolveSibling(".rbs-version"), "3.4.0")
    val host = HostLoader(Files.createDirectories(dir.resolve("project"))).load()
    RModuleUtil.getInstance().changeModuleSdk(sdk, host.module)
    RbsRubysigsLibraryManager.getInstance(host.project).refresh()
    val model = WorkspaceModel.getInstance(host.project)
    withTimeout(10_000) {
      while (model.currentSnapshot.entities(RbsRubysigsLibraryEntity::class.java).singleOrNull()?.roots?.map { it.url } != listOf("file://$core")) {
        delay(50)
      }
    }
    assertEquals("3.4.0", model.currentSnapshot.entities(RbsRubysigsLibraryEntity::class.java).single().usedRbsVersion)
  }
}
