// Stand-in for the IDE platform: only the members this program calls.
package com.intellij.platform.workspace.jps.entities

import com.intellij.platform.workspace.storage.EntitySource
import com.intellij.platform.workspace.storage.WorkspaceEntity
import com.intellij.platform.workspace.storage.url.VirtualFileUrl

interface SymbolicEntityId<E : WorkspaceEntity>

data class SdkId(val name: String, val type: String)

sealed class LibraryTableId {
  data class GlobalLibraryTableId(val level: String) : LibraryTableId()
}

data class LibraryId(val name: String, val tableId: LibraryTableId) : SymbolicEntityId<LibraryEntity>

data class LibraryTypeId(val name: String)

data class LibraryRootTypeId(val name: String) {
  companion object {
    val COMPILED = LibraryRootTypeId("CLASSES")
    val SOURCES = LibraryRootTypeId("SOURCES")
  }
}

data class LibraryRoot(val url: VirtualFileUrl, val type: LibraryRootTypeId)

/** A library entity; its builder is the entity itself and keeps what is set on it. */
interface LibraryEntity : WorkspaceEntity {
  val name: String
  val tableId: LibraryTableId
  val roots: List<LibraryRoot>
  val excludedRoots: List<ExcludeUrlEntity>
  val typeId: LibraryTypeId?
  val properties: LibraryPropertiesEntity?
  val symbolicId: LibraryId get() = LibraryId(name, tableId)

  /**
   * Name, table and roots are fixed once created here; the platform's builder lets them be set.
   */
  interface Builder : WorkspaceEntity.Builder<LibraryEntity> {
    var excludedRoots: List<ExcludeUrlEntity>
    var typeId: LibraryTypeId?
    var properties: LibraryPropertiesEntity?
  }

  companion object {
    fun create(name: String, tableId: LibraryTableId, roots: List<LibraryRoot>, entitySource: EntitySource,
               init: (Builder.() -> Unit)? = null): Builder =
      LibraryEntityData(name, tableId, roots, entitySource).also { init?.invoke(it) }
  }
}

private class LibraryEntityData(override val name: String, override val tableId: LibraryTableId, override val roots: List<LibraryRoot>,
                                override var entitySource: EntitySource) : LibraryEntity, LibraryEntity.Builder {
  override var excludedRoots: List<ExcludeUrlEntity> = emptyList()
  override var typeId: LibraryTypeId? = null
  override var properties: LibraryPropertiesEntity? = null
}

fun LibraryEntity.Builder.setLibraryProperties(properties: LibraryPropertiesEntity.Builder) {
  // Casts the builder to the entity, so a builder that is not also the entity throws; the
  // platform's setter takes any builder.
  this.properties = properties as LibraryPropertiesEntity
}

interface LibraryPropertiesEntity : WorkspaceEntity {
  val propertiesXmlTag: String?

  interface Builder : WorkspaceEntity.Builder<LibraryPropertiesEntity> {
    var propertiesXmlTag: String?
  }

  companion object {
    fun create(entitySource: EntitySource, init: (Builder.() -> Unit)? = null): Builder =
      LibraryPropertiesEntityData(entitySource).also { init?.invoke(it) }
  }
}

private class LibraryPropertiesEntityData(override var entitySource: EntitySource) : LibraryPropertiesEntity, LibraryPropertiesEntity.Builder {
  override var propertiesXmlTag: String? = null
}

interface ExcludeUrlEntity : WorkspaceEntity {
  val url: VirtualFileUrl

  interface Builder : WorkspaceEntity.Builder<ExcludeUrlEntity>

  companion object {
    /**
     * Returns the entity itself here; the platform's create returns a builder to add to storage.
     */
    fun create(url: VirtualFileUrl, entitySource: EntitySource): ExcludeUrlEntity = ExcludeUrlEntityData(url, entitySource)
  }
}

private class ExcludeUrlEntityData(override val url: VirtualFileUrl, override var entitySource: EntitySource) : ExcludeUrlEntity, ExcludeUrlEntity.Builder
