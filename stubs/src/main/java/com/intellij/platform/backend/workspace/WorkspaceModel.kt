// Stand-in for the IDE platform's workspace model: only the members this program calls.
package com.intellij.platform.backend.workspace

import com.intellij.openapi.components.Service
import com.intellij.openapi.project.Project
import com.intellij.openapi.vfs.VirtualFile
import com.intellij.platform.workspace.storage.MutableEntityStorage
import com.intellij.platform.workspace.storage.url.VirtualFileUrl
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emptyFlow

/** The project's workspace model: its storage and the URLs of its files. */
@Service(Service.Level.PROJECT)
class WorkspaceModel {
  val currentSnapshot: MutableEntityStorage = MutableEntityStorage.create()

  val virtualFileUrlManager: VirtualFileUrlManager = VirtualFileUrlManager()

  /** No other part changes the model here, so no changes are reported. */
  val eventLog: Flow<VersionedStorageChange> = emptyFlow()

  suspend fun update(description: String, updater: (MutableEntityStorage) -> Unit) {
    updater(currentSnapshot)
  }

  fun updateProjectModel(description: String, updater: (MutableEntityStorage) -> Unit) {
    updater(currentSnapshot)
  }

  companion object {
    @JvmStatic
    fun getInstance(project: Project): WorkspaceModel = project.getService(WorkspaceModel::class.java)
  }
}

class VirtualFileUrlManager {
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

/** Finding a file by URL needs the host's virtual file system: none here. */
val VirtualFileUrl.virtualFile: VirtualFile?
  get() = null

fun VirtualFile.toVirtualFileUrl(manager: VirtualFileUrlManager): VirtualFileUrl = manager.getOrCreateFromUrl("file://" + path)
