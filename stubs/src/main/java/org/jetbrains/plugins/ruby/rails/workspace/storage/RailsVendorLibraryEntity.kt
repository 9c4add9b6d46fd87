// Stand-in for the Ruby plugin's actions and Rails support: only the members this program calls.
package org.jetbrains.plugins.ruby.rails.workspace.storage

import com.intellij.platform.workspace.storage.EntitySource
import com.intellij.platform.workspace.storage.WorkspaceEntity
import com.intellij.platform.workspace.storage.url.VirtualFileUrl

/** A vendored library directory of a Rails application and its gem directories; its builder is the entity itself. */
interface RailsVendorLibraryEntity : WorkspaceEntity {
  val root: VirtualFileUrl
  val gemDirs: List<VirtualFileUrl>

  interface Builder : WorkspaceEntity.Builder<RailsVendorLibraryEntity>

  companion object {
    fun create(root: VirtualFileUrl, gemDirs: List<VirtualFileUrl>, entitySource: EntitySource): Builder =
      RailsVendorLibraryEntityData(root, gemDirs, entitySource)
  }
}

private class RailsVendorLibraryEntityData(override val root: VirtualFileUrl, override val gemDirs: List<VirtualFileUrl>,
                                           override var entitySource: EntitySource) : RailsVendorLibraryEntity, RailsVendorLibraryEntity.Builder

object RailsVendorLibraryEntitySource : EntitySource
