/*
 * Builds the context for cloud completion of a commit message from the typed text, the current
 * branch, the latest commit message and a diff of the changes in the commit UI. composeFrom first
 * finds the commit workflow UI on the EDT. It then reads the document in a read action and runs
 * the VCS queries in a blocking section. Each of the three VCS values can be null on its own.
 */
package com.intellij.ml.llm.vcs.completion

import com.intellij.ide.DataManager
import com.intellij.ml.inline.completion.execution.MLCompletionContext
import com.intellij.ml.inline.completion.impl.MLCompletionRequest
import com.intellij.ml.llm.completion.cloud.CloudCompletionRequest
import com.intellij.ml.llm.privacy.PSString
import com.intellij.ml.llm.privacy.extensions.getPrivacySafe
import com.intellij.ml.llm.privacy.extensions.privacySafe
import com.intellij.ml.llm.vcs.LLMVcsPatchBuilder
import com.intellij.openapi.application.EDT
import com.intellij.openapi.application.readAction
import com.intellij.openapi.progress.coroutineToIndicator
import com.intellij.openapi.project.Project
import com.intellij.openapi.vcs.ProjectLevelVcsManager
import com.intellij.openapi.vcs.VcsDataKeys
import com.intellij.openapi.vcs.changes.Change
import com.intellij.openapi.vfs.VirtualFile
import com.intellij.vcs.commit.CommitWorkflowUi
import com.intellij.vcs.log.VcsLogProvider
import com.intellij.vcs.log.impl.VcsLogManager
import com.intellij.vcs.log.util.VcsLogUtil

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class CommitMessagesCloudCompletionContext(
  val typedPrefix: PSString,
  val branchName: String?,
  val lastCommitMessage: PSString?,
  val changesDiff: PSString?,
  override val requestSnapshot: MLCompletionRequest.Snapshot,
) : MLCompletionContext() {
  companion object {
    /**
     * Returns null when no commit workflow UI is found or the caret is not at the end. The
     * snapshot is taken before any suspending call.
     */
    suspend fun composeFrom(request: CloudCompletionRequest): CommitMessagesCloudCompletionContext? {
      val requestSnapshot = request.snapshot()
      val workflowUi = getWorkflowUi(request) ?: return null
      val project = request.project
      val editor = request.parameters.editor
      val document = editor.document
      // Caret offset and text are read in one read action, so both come from the same document
      // state.
      val typedPrefix = readAction {
        run {
          // Only complete when the caret is at the end of the commit message
          if (editor.caretModel.offset != document.textLength) return@run null
          document.privacySafe(project).text
        }
      } ?: return null

      // Patch building and log reads are blocking calls, so they run through coroutineToIndicator
      // under a progress indicator bound to this coroutine.
      return coroutineToIndicator {
        val changes = workflowUi.displayedChanges
        // If no change resolves to a root, both branch name and last commit message stay null, but
        // the diff is still built.
        val root = changes.findAnyRelatedRoot(project)
        val vcsLogProvider = root?.let { getVcsLogProvider(project, it) }

        val branchName = vcsLogProvider?.let { getBranchName(it, root) }
        val lastCommitMessage = vcsLogProvider?.let { getLastCommitMessage(it, root) }
        val changesDiff = changes.getChangesDiff(project)

        CommitMessagesCloudCompletionContext(typedPrefix,
                                             branchName,
                                             lastCommitMessage,
                                             changesDiff,
                                             requestSnapshot)
      }
    }

    private suspend fun getWorkflowUi(request: CloudCompletionRequest): CommitWorkflowUi? {
      // The data context comes from the editor's Swing component and is read on the EDT. A null
      // result makes composeFrom return null.
      return withContext(Dispatchers.EDT) {
        DataManager.getInstance()
          .getDataContext(request.parameters.editor.component)
          .getData(VcsDataKeys.COMMIT_WORKFLOW_UI)
      }
    }

    private fun List<Change>.getChangesDiff(project: Project): PSString? {
      val diff = LLMVcsPatchBuilder(project)
        .addPatches(this, false, null, false, false)
        .toPSString()

      // An empty patch text becomes null, so the context holds either a non-empty diff or nothing.
      return if (diff.unwrap().isNotEmpty()) diff else null
    }

    private fun getBranchName(provider: VcsLogProvider, root: VirtualFile?): String? {
      return provider.getCurrentBranch(root)
    }

    private fun List<Change>.findAnyRelatedRoot(project: Project): VirtualFile? {
      // Changes without an after revision, such as deletions, are skipped. The first file that
      // maps to a root decides the result.
      return this.firstNotNullOfOrNull { VcsLogUtil.getActualRoot(project, it.afterRevision?.file ?: return@firstNotNullOfOrNull null) }
    }

    private fun getVcsLogProvider(project: Project, root: VirtualFile): VcsLogProvider? {
      val vcsManager = ProjectLevelVcsManager.getInstance(project)
      // Providers are built for all VCS roots of the project. The result is null if the chosen
      // root has none.
      val providersMap = VcsLogManager.findLogProviders(vcsManager.allVcsRoots.toList(), project)
      return providersMap[root]
    }

    private fun getLastCommitMessage(provider: VcsLogProvider, root: VirtualFile?): PSString? {
      return provider
        .readFirstBlock(root) { 1 }
        .commits
        .firstOrNull()
        ?.getPrivacySafe()
        ?.fullMessage
    }
  }
}
