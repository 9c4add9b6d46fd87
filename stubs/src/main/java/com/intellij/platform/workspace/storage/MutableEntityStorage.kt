// Stand-in for the IDE platform's workspace model: only the members this program calls.
package com.intellij.platform.workspace.storage

import com.intellij.platform.workspace.jps.entities.SymbolicEntityId
import java.util.concurrent.CopyOnWriteArrayList

/** A snapshot of entities, safe to read while it is updated; an entity's builder stands for the entity here. */
open class EntityStorage internal constructor() {
  internal val entities = CopyOnWriteArrayList<WorkspaceEntity.Builder<*>>()

  fun <E : WorkspaceEntity> entities(entityClass: Class<E>): List<E> = entities.filterIsInstance(entityClass)

  /** The entity whose symbolic id (its `symbolicId` property) is the given one. */
  @Suppress("UNCHECKED_CAST")
  fun <E : WorkspaceEntity> resolve(id: SymbolicEntityId<E>): E? = entities.firstOrNull { entity ->
    entity.javaClass.methods.firstOrNull { it.name == "getSymbolicId" && it.parameterCount == 0 }?.apply { isAccessible = true }?.invoke(entity) == id
  } as E?
}

/** Entities being built or changed, by their builders. */
class MutableEntityStorage private constructor() : EntityStorage() {
  @Suppress("UNCHECKED_CAST")
  fun <T : WorkspaceEntity> addEntity(builder: WorkspaceEntity.Builder<T>): T {
    entities += builder
    return builder as T
  }

  fun removeEntity(entity: WorkspaceEntity) {
    entities.removeIf { it === entity }
  }

  /** Replaces the entities whose source matches with those of the snapshot that match. */
  fun replaceBySource(sourceFilter: (EntitySource) -> Boolean, snapshot: EntityStorage) {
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
