// Stand-in for the thin client's project view: a pane's binding and model, its tree, select-in target and copy-paste provider; no backend tree is loaded here.
package com.jetbrains.thinclient.projectView

import com.intellij.ide.CopyProvider
import com.intellij.ide.CutProvider
import com.intellij.ide.DeleteProvider
import com.intellij.ide.PasteProvider
import com.intellij.ide.SelectInTarget
import com.intellij.ide.projectView.impl.ProjectViewTree
import com.intellij.openapi.actionSystem.DataContext
import com.intellij.openapi.project.Project
import com.intellij.openapi.vfs.VirtualFile
import com.intellij.ui.tree.AsyncTreeModel
import com.intellij.ui.tree.TreeVisitor
import com.jetbrains.rd.ide.model.IconModel
import com.jetbrains.thinclient.projectView.nodes.ThinClientProjectViewNode
import org.jetbrains.concurrency.Promise
import org.jetbrains.concurrency.Promises
import javax.swing.tree.DefaultTreeModel
import javax.swing.tree.TreePath

class ThinClientProjectViewPaneModel(val id: String, val name: String, val weight: Int, val icon: IconModel?,
                                     val popupActionGroup: String, val dndEnabled: Boolean)

class ThinClientProjectViewPaneBinding(val project: Project, val model: ThinClientProjectViewPaneModel)

/** The pane's tree: no backend node is loaded here, so it has no root. */
class ThinClientTreeModel(private val binding: ThinClientProjectViewPaneBinding) : DefaultTreeModel(null) {
  fun invalidate() {
  }

  fun runOrInvokeLater(action: () -> Unit) = action()

  fun refresh(paths: List<TreePath>, structure: Boolean) {
  }
}

class ThinClientProjectViewTree(project: Project, model: AsyncTreeModel) : ProjectViewTree(model)

/** Stops at the node with the given backend id. */
class ThinClientTreeVisitor(private val model: ThinClientProjectViewPaneModel, private val id: Int) : TreeVisitor {
  override fun visit(path: TreePath): TreeVisitor.Action =
    if ((path.lastPathComponent as? ThinClientProjectViewNode)?.id == id) TreeVisitor.Action.INTERRUPT else TreeVisitor.Action.CONTINUE
}

class ThinClientProjectViewSelectInTarget(private val pane: ThinClientProjectViewPane) : SelectInTarget {
  /** The backend finds the file's node; there is none here, so selecting is cancelled. */
  fun selectIn(project: Project, file: VirtualFile, requestFocus: Boolean): Promise<TreePath?> = Promises.cancelledPromise()
}

/** Copy, cut, paste and delete go to the backend; none is connected here. */
object ThinClientCopyPasteProvider : DeleteProvider, CopyProvider, CutProvider, PasteProvider {
  /** The ids of the nodes marked as cut. */
  val cutMarker: MutableSet<Int> = mutableSetOf()

  override fun deleteElement(dataContext: DataContext) {
  }

  override fun canDeleteElement(dataContext: DataContext): Boolean = false
}
