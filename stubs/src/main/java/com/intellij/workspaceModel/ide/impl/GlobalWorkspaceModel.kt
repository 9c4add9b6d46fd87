// Stand-in for the IDE platform: only the members this program calls.
package com.intellij.workspaceModel.ide.impl

import com.intellij.platform.backend.workspace.VirtualFileUrlManager
import com.intellij.platform.eel.EelDescriptor
import com.intellij.platform.eel.provider.LocalEelDescriptor
import com.intellij.platform.workspace.storage.MutableEntityStorage

/** The application-wide workspace model of one machine; only the local one exists here. */
class GlobalWorkspaceModel private constructor() {
  val currentSnapshot: MutableEntityStorage = MutableEntityStorage.create()

  private val virtualFileUrlManager = VirtualFileUrlManager()

  fun getVirtualFileUrlManager(): VirtualFileUrlManager = virtualFileUrlManager

  fun updateModel(description: String, updater: (MutableEntityStorage) -> Unit) {
    updater(currentSnapshot)
  }

  companion object {
    private val LOCAL = GlobalWorkspaceModel()

    @JvmStatic
    fun getInstance(descriptor: EelDescriptor): GlobalWorkspaceModel = LOCAL

    @JvmStatic
    fun getInstances(): List<GlobalWorkspaceModel> = listOf(LOCAL)
  }
}
