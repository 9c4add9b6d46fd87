// Stand-in for the RBS support of the Ruby plugin: only the members this program calls.
package com.intellij.lang.ruby.rbs.ruby.workspace.sync

import com.intellij.platform.backend.workspace.VersionedStorageChange
import kotlinx.coroutines.flow.FlowCollector

/** Reacts to workspace model changes for the service; the RBS libraries it would refresh are not here. */
internal class EventLogCollector(private val service: Any) : FlowCollector<VersionedStorageChange> {
  override suspend fun emit(value: VersionedStorageChange) {
  }
}
