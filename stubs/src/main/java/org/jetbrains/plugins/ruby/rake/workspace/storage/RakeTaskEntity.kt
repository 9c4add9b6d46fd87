// Stand-in for the Rake task model: only the members this program calls.
package org.jetbrains.plugins.ruby.rake.workspace.storage

import com.intellij.platform.workspace.jps.entities.ModuleId
import com.intellij.platform.workspace.storage.EntitySource
import com.intellij.platform.workspace.storage.WorkspaceEntity

/** One rake task of a module; its builder is the entity itself. */
interface RakeTaskEntity : WorkspaceEntity {
  val moduleId: ModuleId
  val name: String
  val description: String?

  interface Builder : WorkspaceEntity.Builder<RakeTaskEntity> {
    var description: String?
  }

  companion object {
    @JvmStatic
    @JvmOverloads
    fun create(moduleId: ModuleId, name: String, entitySource: EntitySource, init: (Builder.() -> Unit)? = null): Builder =
      RakeTaskEntityData(moduleId, name, entitySource).also { init?.invoke(it) }
  }
}

private class RakeTaskEntityData(override val moduleId: ModuleId, override val name: String, override var entitySource: EntitySource) :
  RakeTaskEntity, RakeTaskEntity.Builder {
  override var description: String? = null
}

object RakeTaskEntitySource : EntitySource
