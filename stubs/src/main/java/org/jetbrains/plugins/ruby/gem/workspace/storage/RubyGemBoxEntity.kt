// Stand-in for the Ruby plugin's SDK, run and gem model: only the members this program calls.
package org.jetbrains.plugins.ruby.gem.workspace.storage

import com.intellij.platform.workspace.jps.entities.LibraryEntity
import com.intellij.platform.workspace.jps.entities.LibraryId
import com.intellij.platform.workspace.jps.entities.SdkId
import com.intellij.platform.workspace.storage.EntitySource
import com.intellij.platform.workspace.storage.EntityStorage
import com.intellij.platform.workspace.storage.WorkspaceEntity
import com.intellij.platform.workspace.storage.url.VirtualFileUrl

/** The gems of one gem directory of an SDK, as library ids; its builder is the entity itself. */
interface RubyGemBoxEntity : WorkspaceEntity {
  val sdkId: SdkId
  val root: VirtualFileUrl
  val libraryIds: List<LibraryId>

  fun libraries(snapshot: EntityStorage): List<LibraryEntity> = libraryIds.mapNotNull { snapshot.resolve(it) }

  interface Builder : WorkspaceEntity.Builder<RubyGemBoxEntity>

  companion object {
    fun create(sdkId: SdkId, root: VirtualFileUrl, libraryIds: List<LibraryId>, entitySource: EntitySource): Builder =
      RubyGemBoxEntityData(sdkId, root, libraryIds, entitySource)
  }
}

private class RubyGemBoxEntityData(override val sdkId: SdkId, override val root: VirtualFileUrl, override val libraryIds: List<LibraryId>,
                                   override var entitySource: EntitySource) : RubyGemBoxEntity, RubyGemBoxEntity.Builder

object RubyGemBoxEntitySource : EntitySource

object RubyLibraryEntitySource : EntitySource
