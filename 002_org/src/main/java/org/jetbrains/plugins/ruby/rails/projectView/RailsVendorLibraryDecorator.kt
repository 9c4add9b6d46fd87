/*
 * Decorates project-view nodes for Rails vendor libraries. A node whose file is the root of a
 * vendor library entity gets a library-folder icon, and a directory that is exactly the root of a
 * vendor-library file set in the workspace file index also gets a location label.
 */
package org.jetbrains.plugins.ruby.rails.projectView

import com.intellij.icons.AllIcons
import com.intellij.ide.projectView.PresentationData
import com.intellij.ide.projectView.ProjectViewNode
import com.intellij.ide.projectView.ProjectViewNodeDecorator
import com.intellij.platform.backend.workspace.WorkspaceModel
import com.intellij.workspaceModel.core.fileIndex.WorkspaceFileIndex
import org.jetbrains.plugins.ruby.RBundle
import org.jetbrains.plugins.ruby.rails.workspace.fileIndex.RailsVendorLibrarySourceRootData
import org.jetbrains.plugins.ruby.rails.workspace.storage.RailsVendorLibraryEntity

class RailsVendorLibraryDecorator : ProjectViewNodeDecorator{
  override fun decorate(node: ProjectViewNode<*>, data: PresentationData) {
    val project = node.project
    // A node without a live project has no workspace model to query.
    if (project == null || project.isDisposed) return
    val file = node.getVirtualFile() ?: return

    val libraries = WorkspaceModel.getInstance(project).currentSnapshot.entities(RailsVendorLibraryEntity::class.java)
    // Matched by URL, so only the library root gets the icon, not the files inside it.
    val exists = libraries.any { it.root.url == file.url }
    if (exists) {
      data.setIcon(AllIcons.Nodes.PpLibFolder)
    }

    // Only directories can be file-set roots, so plain files stop here.
    if (!file.isDirectory()) return

    val fileset = WorkspaceFileIndex.getInstance(project).findFileSetWithCustomData(
      file, false, false, false, true, false, RailsVendorLibrarySourceRootData::class.java)
    // The root check keeps the label off nested directories inside the library.
    if (fileset != null && fileset.root == file) {
      data.setLocationString(RBundle.message("projectView.VendorLibraryRoot.location"))
    }
  }
}
