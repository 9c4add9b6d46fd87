// Stand-in for the remote-collaboration protocol models: breakpoint types and breakpoints, kept as built.
package com.jetbrains.codeWithMe.model

import com.jetbrains.rd.framework.impl.RdCall
import com.jetbrains.rd.ide.model.IconModel
import com.jetbrains.rd.ide.model.RdFileId
import com.jetbrains.rd.util.reactive.ViewableList
import com.jetbrains.rdclient.client.ProtocolModel

open class BreakpointTypeModel(val id: String, val title: String)

class LineBreakpointTypeModel(
  id: String,
  title: String,
  val enabledIcon: IconModel? = null,
  val disabledIcon: IconModel? = null,
  val suspendNoneIcon: IconModel? = null,
  val mutedEnabledIcon: IconModel? = null,
  val mutedDisabledIcon: IconModel? = null,
  val pendingIcon: IconModel? = null,
  val inactiveDependentIcon: IconModel? = null,
  val temporaryIcon: IconModel? = null,
  val isSuspendThreadSupported: Boolean = true,
) : BreakpointTypeModel(id, title)

class LineBreakpointModel(val line: Int)

class CanPutAtArgs(val fileId: RdFileId, val line: Int)

class BreakpointsModel {
  val breakpointTypes: ViewableList<BreakpointTypeModel> = ViewableList()
  /** Answers with the ids of the line breakpoint types that can be put at the line. */
  val getCanPutAtTypes: RdCall<CanPutAtArgs, List<String>> = RdCall()
}

val ProtocolModel.breakpointsModel: BreakpointsModel
  get() = extension(BreakpointsModel::class.java) { BreakpointsModel() }
