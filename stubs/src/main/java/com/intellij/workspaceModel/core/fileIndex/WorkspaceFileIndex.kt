// Stand-in for the IDE platform: only the members this program calls.
package com.intellij.workspaceModel.core.fileIndex

import com.intellij.openapi.project.Project
import com.intellij.openapi.vfs.VirtualFile

interface WorkspaceFileSetWithCustomData<D> {
  val root: VirtualFile
  val data: D
}

/** Which file sets of the workspace model hold a file; the index is built by the host: none here. */
class WorkspaceFileIndex {
  fun <D : Any> findFileSetWithCustomData(file: VirtualFile, honorExclusion: Boolean, includeContentSets: Boolean,
                                          includeExternalSets: Boolean, includeExternalSourceSets: Boolean,
                                          includeCustomKindSets: Boolean, customDataClass: Class<out D>): WorkspaceFileSetWithCustomData<D>? = null

  companion object {
    @JvmStatic
    fun getInstance(project: Project): WorkspaceFileIndex = WorkspaceFileIndex()
  }
}
