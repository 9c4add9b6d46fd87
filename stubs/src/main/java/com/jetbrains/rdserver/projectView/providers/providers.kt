// Stand-in for the remote-development backend: the project view's clipboard and delete providers need the host's project view, so there are none here.
package com.jetbrains.rdserver.projectView.providers

import com.intellij.ide.CopyProvider
import com.intellij.ide.CutProvider
import com.intellij.ide.DeleteProvider
import com.intellij.ide.PasteProvider
import com.intellij.openapi.actionSystem.DataContext
import com.intellij.openapi.client.ClientProjectSession
import com.intellij.openapi.project.Project
import com.jetbrains.rdserver.actions.BackendActionDataProvider
import com.jetbrains.rdserver.actions.timestamps.BackendProjectViewSelection
import javax.swing.JPanel

class DataSnapshotDelegator(
  selection: BackendProjectViewSelection,
  session: ClientProjectSession,
  provider: BackendActionDataProvider,
  project: Project,
  component: JPanel,
) {
  val copyProvider: CopyProvider? = null
  val cutProvider: CutProvider? = null
  val pasteProvider: PasteProvider? = null
}

object BackendProjectViewDeleteElementProvider : DeleteProvider {
  override fun deleteElement(dataContext: DataContext) {}

  override fun canDeleteElement(dataContext: DataContext): Boolean = false
}
