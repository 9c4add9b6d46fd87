// Stand-in for the remote-development protocol models: drag-and-drop actions sent to the backend, holding what they are given.
package com.jetbrains.codeWithMe.model

import com.jetbrains.rd.ide.model.RdDndActionType
import com.jetbrains.rd.ide.model.RdDndOrderType
import com.jetbrains.rd.ide.model.RemoteFileAddress

abstract class DndAction(val targetId: Int, val actionType: RdDndActionType, val orderType: RdDndOrderType)

class DndItemsInsideSelf(val ids: List<Int>, targetId: Int, actionType: RdDndActionType, orderType: RdDndOrderType) :
  DndAction(targetId, actionType, orderType)

class DndFileFromClientFsToBackend(val filePaths: List<RemoteFileAddress>, targetId: Int, actionType: RdDndActionType, orderType: RdDndOrderType) :
  DndAction(targetId, actionType, orderType)
