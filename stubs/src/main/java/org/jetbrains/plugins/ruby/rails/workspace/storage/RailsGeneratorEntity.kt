// Stand-in for the Ruby plugin's actions and Rails support: only the members this program calls.
package org.jetbrains.plugins.ruby.rails.workspace.storage

import com.intellij.platform.workspace.jps.entities.ModuleId
import com.intellij.platform.workspace.storage.EntitySource
import com.intellij.platform.workspace.storage.WorkspaceEntity

/** One Rails generator of a module; its builder is the entity itself. */
interface RailsGeneratorEntity : WorkspaceEntity {
  val moduleId: ModuleId
  val name: String

  interface Builder : WorkspaceEntity.Builder<RailsGeneratorEntity>

  companion object {
    @JvmStatic
    fun create(moduleId: ModuleId, name: String, entitySource: EntitySource): Builder = RailsGeneratorEntityData(moduleId, name, entitySource)
  }
}

private class RailsGeneratorEntityData(override val moduleId: ModuleId, override val name: String, override var entitySource: EntitySource) :
  RailsGeneratorEntity, RailsGeneratorEntity.Builder

object RailsGeneratorEntitySource : EntitySource
