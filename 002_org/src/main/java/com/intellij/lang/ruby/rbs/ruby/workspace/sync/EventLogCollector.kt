package com.intellij.lang.ruby.rbs.ruby.workspace.sync

import com.intellij.platform.backend.workspace.VersionedStorageChange
import com.intellij.platform.workspace.jps.entities.LibraryEntity
import com.intellij.platform.workspace.jps.entities.ModuleEntity
import kotlinx.coroutines.flow.FlowCollector

/**
 * Refreshes the bundled RBS library on each workspace change that can change the project's Ruby SDK
 * (a module) or its use of the rbs gem (a gem library).
 */
internal class EventLogCollector(private val service: MyService) : FlowCollector<VersionedStorageChange> {
  override suspend fun emit(value: VersionedStorageChange) {
    if (value.getChanges(ModuleEntity::class.java).isNotEmpty() || value.getChanges(LibraryEntity::class.java).isNotEmpty()) {
      RbsRubysigsLibraryManager.getInstance(service.project).refresh()
    }
  }
}
