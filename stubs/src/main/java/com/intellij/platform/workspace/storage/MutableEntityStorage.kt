// Stand-in for the IDE platform's workspace model: only the members this program calls.
package com.intellij.platform.workspace.storage

/** Entities being built or changed, by their builders. */
class MutableEntityStorage private constructor() {
  private val entities = mutableListOf<WorkspaceEntity.Builder<*>>()

  fun addEntity(builder: WorkspaceEntity.Builder<*>) {
    entities += builder
  }

  /** Replaces the entities whose source matches with those of the snapshot that match. */
  fun replaceBySource(sourceFilter: (EntitySource) -> Boolean, snapshot: MutableEntityStorage) {
    entities.removeAll { sourceFilter(it.entitySource) }
    entities += snapshot.entities.filter { sourceFilter(it.entitySource) }
  }

  fun toSnapshot(): MutableEntityStorage = MutableEntityStorage().also { it.entities += entities }

  /** Entity instances are made by the storage's generated code, which is not here: the entity is handed back unchanged. */
  fun <B : WorkspaceEntity.Builder<E>, E : WorkspaceEntity> modifyEntity(builderClass: Class<B>, entity: E, modification: B.() -> Unit): E = entity

  companion object {
    @JvmStatic
    fun create(): MutableEntityStorage = MutableEntityStorage()
  }
}
