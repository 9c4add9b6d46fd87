/*
 * Publishes action data for the client's current project view selection into a DataSink. It reads
 * the project session and the selection from the snapshot and adds nothing when either is absent.
 * The copy, cut, paste and delete providers are given only when the client has file write access.
 * Most other keys are filled lazily: each lambda re-reads the selected nodes through the companion
 * helpers, which return null for an empty selection.
 */
package com.jetbrains.rdserver.projectView.providers

import com.intellij.ide.projectView.ProjectViewNode
import com.intellij.ide.projectView.impl.ModuleGroup
import com.intellij.ide.projectView.impl.moduleContext
import com.intellij.ide.projectView.impl.moduleContexts
import com.intellij.ide.util.treeView.AbstractTreeNode
import com.intellij.openapi.actionSystem.CommonDataKeys
import com.intellij.openapi.actionSystem.DataSink
import com.intellij.openapi.actionSystem.DataSnapshot
import com.intellij.openapi.actionSystem.LangDataKeys
import com.intellij.openapi.actionSystem.PlatformCoreDataKeys
import com.intellij.openapi.actionSystem.PlatformDataKeys
import com.intellij.openapi.client.ClientProjectSession
import com.intellij.openapi.module.Module
import com.intellij.openapi.module.ModuleGrouper
import com.intellij.openapi.module.ModuleUtilCore
import com.intellij.pom.Navigatable
import com.intellij.psi.PsiDirectory
import com.intellij.psi.PsiElement
import com.intellij.psi.PsiFile
import com.intellij.psi.PsiFileSystemItem
import com.intellij.psi.util.PsiUtilCore
import com.jetbrains.rdserver.actions.BackendActionDataProvider
import com.jetbrains.rdserver.actions.BackendDataKeys
import com.jetbrains.rdserver.actions.timestamps.BackendProjectViewSelection
import com.jetbrains.rdserver.permissions.ClientPermissionManager
import com.jetbrains.rdserver.projectView.BackendIdeView
import javax.swing.JPanel

class BackendProjectViewDataProvider : BackendActionDataProvider {
  override fun dataSnapshot(sink: DataSink, snapshot: DataSnapshot) {
    val session = snapshot.get(BackendDataKeys.PROJECT_SESSION) ?: return
    val projectViewSelection = snapshot.get(BackendDataKeys.PROJECT_VIEW_SELECTION) ?: return
    val project = session.project

    // One delegator is built per snapshot and shared by the copy, cut and paste providers.
    val delegator = DataSnapshotDelegator(projectViewSelection, session, this, project, JPanel())

    // The IDE view recomputes the PSI items each time it is asked, instead of capturing them at
    // snapshot time.
    sink[LangDataKeys.IDE_VIEW] = BackendIdeView {
      dataSnapshotPsiItems(projectViewSelection, session, this)
    }
    // Each of these four keys receives null when the permission check fails.
    sink[PlatformDataKeys.COPY_PROVIDER] = withCheckingPermissions(session) { delegator.copyProvider }
    sink[PlatformDataKeys.CUT_PROVIDER] = withCheckingPermissions(session) { delegator.cutProvider }
    sink[PlatformDataKeys.PASTE_PROVIDER] = withCheckingPermissions(session) { delegator.pasteProvider }
    sink[PlatformDataKeys.DELETE_ELEMENT_PROVIDER] = withCheckingPermissions(session) { BackendProjectViewDeleteElementProvider }

    sink.lazy(CommonDataKeys.NAVIGATABLE_ARRAY) {
      dataSnapshotNodes(projectViewSelection, session)?.toTypedArray() as Array<Navigatable>?
    }

    sink.lazy(PlatformDataKeys.VIRTUAL_FILE_ARRAY) {
      dataSnapshotPsiItems(projectViewSelection, session, this)?.map { it.virtualFile }?.toTypedArray()
    }
    sink.lazy(CommonDataKeys.VIRTUAL_FILE) {
      dataSnapshotPsiItems(projectViewSelection, session, this)?.firstOrNull()?.virtualFile
    }

    sink.lazy(LangDataKeys.PSI_ELEMENT_ARRAY) {
      dataSnapshotNodes(projectViewSelection, session)?.mapNotNull { it.value as? PsiElement }?.toTypedArray()
    }
    sink.lazy(LangDataKeys.PSI_ELEMENT) {
      dataSnapshotNodes(projectViewSelection, session)?.firstNotNullOfOrNull { it.value as? PsiElement }
    }
    // A selected directory takes precedence. Otherwise the directory containing the first selected
    // file is used, so [a.txt in src, lib/] gives lib and [a.txt in src] gives src.
    sink.lazy(LangDataKeys.PASTE_TARGET_PSI_ELEMENT) {
      dataSnapshotPsiItems(projectViewSelection, session, this)?.filterIsInstance<PsiDirectory>()?.firstOrNull()
      ?: dataSnapshotPsiItems(projectViewSelection, session, this)?.firstNotNullOfOrNull { (it as? PsiFile)?.containingDirectory }
    }

    // Items with no module are dropped. A selection of two files in m1 gives m1, while files in m1
    // and m2 give null.
    sink.lazy(PlatformCoreDataKeys.MODULE) {
      dataSnapshotPsiItems(projectViewSelection, session, this)
        ?.mapNotNull { ModuleUtilCore.findModuleForPsiElement(it) }
        ?.distinct()
        ?.singleOrNull()
    }
    sink.lazyNull(LangDataKeys.MODULE_CONTEXT)
    sink.lazy(LangDataKeys.MODULE_CONTEXT) {
      // A module context is produced only when exactly one node is selected.
      val node = dataSnapshotNodes(projectViewSelection, session)?.singleOrNull() ?: return@lazy null
      moduleContext(session.project, node.value)
    }
    sink.lazy(LangDataKeys.MODULE_CONTEXT_ARRAY) {
      // Unlike MODULE_CONTEXT, this uses every selected node.
      dataSnapshotModuleContexts(session, projectViewSelection)
    }

    // Builds one group per project module, each with only the module file path, whatever is
    // selected.
    sink.lazy(ModuleGroup.ARRAY_DATA_KEY) {
      ModuleGrouper.instanceFor(session.project).allModules.map { module ->
        ModuleGroup(listOf(module.moduleFilePath))
      }.toTypedArray()
    }
  }

  // Hands out the provider only if the client is allowed to write files.
  private fun <T> withCheckingPermissions(session: ClientProjectSession, getter: () -> T): T? {
    val permission = ClientPermissionManager.getInstance(session)
    if (permission.hasFileWriteAccess()) {
      return getter()
    }
    return null
  }

  /**
   * Tries three sources in order: the node value when it is a file system item, then the
   * containing file of a PSI value, then the project view node's virtual file resolved to PSI. A
   * PSI value whose containing file is null returns null without reaching the third step.
   */
  private fun findPsiFileSystemItem(node: AbstractTreeNode<*>): PsiFileSystemItem? {
    (node.value as? PsiFileSystemItem)?.let { return it }
    (node.value as? PsiElement)?.let { return it.containingFile }
    return (node as? ProjectViewNode<*>)?.virtualFile?.let { PsiUtilCore.findFileSystemItem(node.project, it) }
  }

  companion object {

    private fun dataSnapshotNodes(projectViewSelection: BackendProjectViewSelection, session: ClientProjectSession): List<ProjectViewNode<*>>? {
      // Nodes that are not ProjectViewNode are dropped. An empty result becomes null, so every
      // caller sees "no selection" the same way.
      val nodes = projectViewSelection.getNodes(session).filterIsInstance<ProjectViewNode<*>>()
      return nodes.takeIf { it.isNotEmpty() }
    }

    private fun dataSnapshotPsiItems(projectViewSelection: BackendProjectViewSelection,
                                     session: ClientProjectSession,
                                     provider: BackendProjectViewDataProvider): List<PsiFileSystemItem>? {
      val nodes = dataSnapshotNodes(projectViewSelection, session) ?: return null
      // Nodes that resolve to no item are skipped. If none resolve, the result is null rather than
      // an empty list.
      val psiItems = nodes.mapNotNull(provider::findPsiFileSystemItem)
      return psiItems.takeIf { it.isNotEmpty() }
    }

    private fun dataSnapshotModuleContexts(session: ClientProjectSession,
                                           projectViewSelection: BackendProjectViewSelection): Array<Module> {
      // Null node values are removed. With no selection, an empty array is passed on to
      // moduleContexts.
      val nodes = dataSnapshotNodes(projectViewSelection, session)
                    ?.mapNotNull { it.value }
                    ?.toTypedArray()
                  ?: emptyArray()
      return moduleContexts(session.project, nodes).toTypedArray()
    }
  }
}
