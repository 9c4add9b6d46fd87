/*
 * Provides a project-view action that registers a directory under a module's Rails vendor folder
 * as a vendor library entity in the workspace model. update shows the action only for directories
 * that are not already vendor library roots, whether known to the file index or stored as
 * entities, and that lie under a vendor path. actionPerformed then stores the directory together
 * with its immediate children as the library.
 */
package org.jetbrains.plugins.ruby.rails.projectView

import com.intellij.openapi.actionSystem.Presentation
import com.intellij.openapi.application.WriteAction
import com.intellij.openapi.application.runInEdt
import com.intellij.openapi.module.ModuleUtilCore
import com.intellij.openapi.vfs.VfsUtilCore
import com.intellij.platform.backend.workspace.WorkspaceModel
import com.intellij.platform.backend.workspace.toVirtualFileUrl
import com.intellij.platform.workspace.storage.MutableEntityStorage
import com.intellij.psi.PsiDirectory
import com.intellij.workspaceModel.core.fileIndex.WorkspaceFileIndex
import org.jetbrains.annotations.VisibleForTesting
import org.jetbrains.plugins.ruby.rails.facet.configuration.RailsPaths
import org.jetbrains.plugins.ruby.rails.workspace.fileIndex.RailsVendorLibrarySourceRootData
import org.jetbrains.plugins.ruby.rails.workspace.storage.RailsVendorLibraryEntity
import org.jetbrains.plugins.ruby.rails.workspace.storage.RailsVendorLibraryEntitySource

/**
 * The [RailsMarkVendorLibraryRootAction] adds a directory under the Rails vendor folder as a vendor library.
 */
class RailsMarkVendorLibraryRootAction : RailsMarkVendorLibraryRootActionBase() {
  /**
   * Passed as the description of the workspace model update.
   */
  private val ADD_DESCRIPTION = "RubyMarkVendorLibraryRootAction: adding rails vendor library"

  @VisibleForTesting
  override fun actionPerformed(directory: PsiDirectory) {
    val project = directory.project
    val virtualFileUrlManager = WorkspaceModel.getInstance(project).virtualFileUrlManager

    val root = directory.getVirtualFile().toVirtualFileUrl(virtualFileUrlManager)
    // Only direct children become gem directories, and they are collected before the write so the
    // list reflects the disk at click time.
    val gemDirUrls = directory.getVirtualFile().getChildren().map { it.toVirtualFileUrl(virtualFileUrlManager)
    }

    // Workspace model changes need a write action on the event dispatch thread, so the update is
    // scheduled there.
    runInEdt {
      WriteAction.run<RuntimeException> {
        WorkspaceModel.getInstance(project).updateProjectModel(ADD_DESCRIPTION) { updater: MutableEntityStorage ->
          updater.addEntity(RailsVendorLibraryEntity.create(root, gemDirUrls, RailsVendorLibraryEntitySource))
        }
      }
    }
  }

  override fun update(presentation: Presentation, directory: PsiDirectory) {
    // Starts hidden so that every early return below leaves the action invisible.
    presentation.setVisible(false)

    val project = directory.project
    val module = ModuleUtilCore.findModuleForPsiElement(directory) ?: return

    val file = directory.getVirtualFile()
    var fileset = WorkspaceFileIndex.getInstance(project).findFileSetWithCustomData(
      file, false, false, false, true, false, RailsVendorLibrarySourceRootData::class.java)
    // A non-null file set carrying vendor-library data means the file is already covered by a
    // vendor library.
    if (fileset != null) return

    val entities = WorkspaceModel.getInstance(project).currentSnapshot.entities(RailsVendorLibraryEntity::class.java)
    // Entities are matched by root URL, so a directory already stored as a library is not offered
    // again.
    val exists = entities.any { it.root.url == directory.getVirtualFile().url }
    if (exists) return

    // Shown only when the directory lies under one of the module's "vendor" paths.
    if (VfsUtilCore.isUnderFiles(file, RailsPaths.getInstance(module).findFiles("vendor"))) {
      presentation.setVisible(true)
    }
  }
}
