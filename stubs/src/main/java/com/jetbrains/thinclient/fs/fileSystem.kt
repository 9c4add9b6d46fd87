// Stand-in for the thin client's remote file system: no backend is connected here, so no file or content is found.
package com.jetbrains.thinclient.fs

import com.intellij.openapi.fileTypes.FileType
import com.intellij.openapi.vfs.VirtualFile
import com.intellij.openapi.vfs.VirtualFileSystem
import com.jetbrains.rd.ide.model.RdFileId
import java.io.IOException
import java.io.InputStream
import javax.swing.Icon

abstract class ThinClientVirtualFileSystem : VirtualFileSystem() {
  fun getInputStream(fileId: RdFileId): InputStream = throw IOException("no backend: no content for $fileId")
}

object ThinClientFileType : FileType {
  override fun getName(): String = "ThinClient"
  override fun getDescription(): String = ""
  override fun getDefaultExtension(): String = ""
  override fun getIcon(): Icon? = null
}

class ThinClientVirtualFileManager {
  fun getVirtualFile(fileId: RdFileId): VirtualFile = error("no backend: no remote file $fileId")

  companion object {
    fun getInstance(): ThinClientVirtualFileManager = ThinClientVirtualFileManager()
  }
}
