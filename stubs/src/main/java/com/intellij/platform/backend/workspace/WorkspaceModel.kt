// Stand-in for the IDE platform's workspace model: only the members this program calls.
package com.intellij.platform.backend.workspace

import com.intellij.openapi.components.Service
import com.intellij.openapi.project.Project
import com.intellij.openapi.vfs.LocalFileSystem
import com.intellij.openapi.vfs.VirtualFile
import com.intellij.platform.workspace.storage.MutableEntityStorage
import com.intellij.platform.workspace.storage.WorkspaceEntity
import com.intellij.platform.workspace.storage.url.VirtualFileUrl
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow

/** The project's workspace model: its storage and the URLs of its files. */
@Service(Service.Level.PROJECT)
class WorkspaceModel {
  /**
   * Each update changes this storage in place here; the platform's snapshot is immutable and
   * replaced on each update.
   */
  val currentSnapshot: MutableEntityStorage = MutableEntityStorage.create()

  val virtualFileUrlManager: VirtualFileUrlManager = VirtualFileUrlManager()

  private val changes = MutableSharedFlow<VersionedStorageChange>(extraBufferCapacity = Int.MAX_VALUE)

  /** Each update, as the entities it added or removed, to those collecting at the time. */
  val eventLog: Flow<VersionedStorageChange> = changes

  suspend fun update(description: String, updater: (MutableEntityStorage) -> Unit) {
    updateProjectModel(description, updater)
  }

  @Synchronized
  fun updateProjectModel(description: String, updater: (MutableEntityStorage) -> Unit) {
    val before = currentSnapshot.entities(WorkspaceEntity::class.java)
    updater(currentSnapshot)
    val after = currentSnapshot.entities(WorkspaceEntity::class.java)
    changes.tryEmit(object : VersionedStorageChange {
      // Lists the added and removed entities themselves here; the platform lists change objects,
      // including replacements.
      override fun <T : WorkspaceEntity> getChanges(entityClass: Class<T>): List<Any> =
        (before - after.toSet() + (after - before.toSet())).filter(entityClass::isInstance)
    })
  }

  companion object {
    @JvmStatic
    fun getInstance(project: Project): WorkspaceModel = project.getService(WorkspaceModel::class.java)
  }
}

class VirtualFileUrlManager {
  /**
   * Makes a new object on each call here, equal by URL; the platform reuses one instance per URL.
   */
  fun getOrCreateFromUrl(url: String): VirtualFileUrl = object : VirtualFileUrl {
    override val url = url
    override fun equals(other: Any?) = other is VirtualFileUrl && other.url == url
    override fun hashCode() = url.hashCode()
    override fun toString() = url
  }
}

interface VersionedStorageChange {
  fun <T : com.intellij.platform.workspace.storage.WorkspaceEntity> getChanges(entityClass: Class<T>): List<Any>
}

/** The local file a file URL names, or null. */
val VirtualFileUrl.virtualFile: VirtualFile?
  get() = if (url.startsWith("file://")) LocalFileSystem.getInstance().findFileByPath(url.removePrefix("file://")) else null

fun VirtualFile.toVirtualFileUrl(manager: VirtualFileUrlManager): VirtualFileUrl = manager.getOrCreateFromUrl("file://" + path)
