// Stand-in for the thin client's project-view drag and drop: what is dragged, the drag source, and the backend call (no backend here).
package com.jetbrains.thinclient.projectView.dnd

import com.intellij.ide.dnd.DnDSource
import com.jetbrains.codeWithMe.model.DndAction
import com.jetbrains.thinclient.projectView.ThinClientProjectViewPane
import java.awt.datatransfer.Transferable

sealed class ThinClientDndAttachedObject {
  class ProjectViewItems(val ids: List<Int>) : ThinClientDndAttachedObject()

  class LocalFiles(val filesTransferable: Transferable?) : ThinClientDndAttachedObject()
}

class ThinClientDnDSource(private val pane: ThinClientProjectViewPane) : DnDSource

/** No backend is connected here: the action is not sent. */
fun scheduleRunDndActionOnBackend(action: DndAction, pane: ThinClientProjectViewPane) {
}
