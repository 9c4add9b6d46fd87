// Stand-in for the RBS support of the Ruby plugin: only the members this program calls.
package com.intellij.lang.ruby.rbs.tools.collection.workspace.storage

import com.intellij.lang.ruby.rbs.tools.collection.RbsCollectionConfig
import com.intellij.platform.workspace.jps.entities.ModuleId
import com.intellij.platform.workspace.storage.EntitySource
import com.intellij.platform.workspace.storage.EntityType
import com.intellij.platform.workspace.storage.WorkspaceEntity
import com.intellij.platform.workspace.storage.url.VirtualFileUrl

interface RbsCollectionLibraryEntity : WorkspaceEntity {
  val moduleId: ModuleId
  val root: VirtualFileUrl
  val config: RbsCollectionConfig

  interface Builder : WorkspaceEntity.Builder<RbsCollectionLibraryEntity> {
    var moduleId: ModuleId
    var root: VirtualFileUrl
    var config: RbsCollectionConfig
  }

  companion object : EntityType<RbsCollectionLibraryEntity, Builder>() {
    fun create(moduleId: ModuleId, root: VirtualFileUrl, config: RbsCollectionConfig, entitySource: EntitySource): Builder {
      val builder = builder()
      builder.moduleId = moduleId
      builder.root = root
      builder.config = config
      builder.entitySource = entitySource
      return builder
    }
  }
}
