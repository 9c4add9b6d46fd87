/*
 * Accepts drops onto the thin client's project view tree and sends them to the backend as
 * drag-and-drop actions. A drop is either an item already in the tree (a
 * ThinClientDndAttachedObject) or a native drag event that carries a Java file list. getSource
 * sorts these two cases, getTarget takes the last node of the tree path, and execute builds the
 * matching model action and schedules it through the pane. The drop is ignored when the target
 * node has no id or no file paths can be read.
 */
package com.jetbrains.thinclient.projectView.dnd

import com.intellij.ide.dnd.DnDNativeTarget
import com.jetbrains.codeWithMe.model.DndFileFromClientFsToBackend
import com.jetbrains.codeWithMe.model.DndItemsInsideSelf
import com.jetbrains.rd.ide.model.RdDndActionType
import com.jetbrains.rd.ide.model.RdDndOrderType
import com.jetbrains.rd.ide.model.RdDndTargetType
import com.jetbrains.rdclient.projectView.DnDClientTarget
import com.jetbrains.rdserver.clipboard.toRemoteFileAddress
import com.jetbrains.thinclient.projectView.ThinClientProjectViewPane
import com.jetbrains.thinclient.projectView.nodes.ThinClientProjectViewNode
import java.awt.datatransfer.DataFlavor
import java.awt.datatransfer.UnsupportedFlavorException
import java.io.File
import java.io.IOException
import javax.swing.tree.TreePath

@Suppress("UnstableApiUsage")
internal class ThinClientDnDTarget(private val pane: ThinClientProjectViewPane) :
  DnDClientTarget<ThinClientDndAttachedObject, ThinClientProjectViewNode>(pane) {

  /**
   * Returns null for anything that is neither an attached object nor a native event with a file
   * list, so such drops are not handled here.
   */
  override fun getSource(obj: Any): ThinClientDndAttachedObject? {
    return extractSupportedSourceOrNull(obj)
  }

  override fun getTarget(path: TreePath): ThinClientProjectViewNode? {
    return path.getLastPathComponent() as? ThinClientProjectViewNode
  }

  /**
   * Falls back to Default when the node has no descriptor or its descriptor gives no type.
   */
  override fun getTargetOrderType(target: ThinClientProjectViewNode): RdDndTargetType =
    target.getDescriptor()?.getDndTargetType() ?: RdDndTargetType.Default

  override fun execute(source: ThinClientDndAttachedObject, target: ThinClientProjectViewNode,
                       orderType: RdDndOrderType, actionType: RdDndActionType) {
    // Without a target id there is nothing to address on the backend, so the drop ends here.
    val targetId = target.getId() ?: return
    when (source) {
      is ThinClientDndAttachedObject.ProjectViewItems -> {
        val action = DndItemsInsideSelf(source.ids, targetId, actionType, orderType)
        scheduleRunDndActionOnBackend(action, pane)
      }
      is ThinClientDndAttachedObject.LocalFiles -> {
        val filesTransferable = source.filesTransferable
        // Reading the data can fail if the flavor is no longer offered or the data cannot be
        // produced. Both failures give null, which ends the drop below.
        val localFiles = try {
          if (filesTransferable?.isDataFlavorSupported(DataFlavor.javaFileListFlavor) == true) {
            @Suppress("UNCHECKED_CAST")
            filesTransferable.getTransferData(DataFlavor.javaFileListFlavor) as? List<File>
          }
          else null
        }
        catch (_: UnsupportedFlavorException) {
          null
        }
        catch (_: IOException) {
          null
        }
        // Each absolute local path becomes a remote file address, so two dragged files give a list
        // of two addresses.
        val filePaths = localFiles?.map { it.absolutePath.toRemoteFileAddress() } ?: return
        if (filePaths.isEmpty()) return

        val action = DndFileFromClientFsToBackend(filePaths, targetId, actionType, orderType)
        scheduleRunDndActionOnBackend(action, pane)
      }
    }
  }

  private fun extractSupportedSourceOrNull(obj: Any): ThinClientDndAttachedObject? {
    return when (obj) {
      is ThinClientDndAttachedObject -> obj
      // Native drops are accepted only when they carry a list of local files
      is DnDNativeTarget.EventInfo -> when {
        isFileFromLocalFileSystem(obj) -> {
          val transferable = obj.transferable
          ThinClientDndAttachedObject.LocalFiles(transferable)
        }
        else -> null
      }
      else -> null
    }
  }

  /**
   * This only checks that the flavor is supported. The file list itself is read later, in execute.
   */
  private fun isFileFromLocalFileSystem(
    eventInfo: DnDNativeTarget.EventInfo,
  ) = eventInfo.transferable.isDataFlavorSupported(DataFlavor.javaFileListFlavor)
}
