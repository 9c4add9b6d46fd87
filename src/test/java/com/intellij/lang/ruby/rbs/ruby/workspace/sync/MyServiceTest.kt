package com.intellij.lang.ruby.rbs.ruby.workspace.sync

import com.intellij.ide.plugins.HostLoader
import com.intellij.lang.ruby.rbs.ruby.workspace.storage.RbsRubysigsLibraryEntity
import com.intellij.lang.ruby.rbs.ruby.workspace.storage.RbsRubysigsLibraryEntitySource
import com.intellij.platform.backend.workspace.WorkspaceModel
import com.intellij.platform.workspace.jps.entities.LibraryEntity
import com.intellij.platform.workspace.jps.entities.LibraryTableId
import com.intellij.platform.workspace.storage.EntitySource
import java.nio.file.Path
import kotlinx.coroutines.delay
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.jupiter.api.Test

class MyServiceTest {
  /** A gem library added to the workspace refreshes the rubysigs library: with no Ruby SDK found here, it is removed. */
  @Test
  fun aGemLibraryChangeRefreshesTheRubysigsLibrary() = runBlocking {
    val model = WorkspaceModel.getInstance(HostLoader(Path.of(".")).load().project)
    model.update("stale rubysigs") { it.addEntity(RbsRubysigsLibraryEntity(emptyList(), RbsRubysigsLibraryEntitySource)) }
    withTimeout(10_000) {
      // The service starts collecting the event log in the background: changes made before that are not seen.
      while (model.currentSnapshot.entities(RbsRubysigsLibraryEntity::class.java).isNotEmpty()) {
        model.update("gem") {
          it.addEntity(LibraryEntity.create("rbs (v3.4.0)", LibraryTableId.GlobalLibraryTableId("application"), emptyList(),
                                            object : EntitySource {}))
        }
        delay(50)
      }
    }
  }
}
