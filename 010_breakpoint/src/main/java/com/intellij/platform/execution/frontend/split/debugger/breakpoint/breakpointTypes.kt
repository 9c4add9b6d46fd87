package com.intellij.platform.execution.frontend.split.debugger.breakpoint

import com.intellij.openapi.project.Project
import com.intellij.xdebugger.breakpoints.XBreakpoint
import com.intellij.xdebugger.breakpoints.XBreakpointProperties
import com.intellij.xdebugger.breakpoints.XBreakpointType
import com.intellij.xdebugger.breakpoints.XLineBreakpointType
import com.jetbrains.codeWithMe.model.BreakpointTypeModel
import com.jetbrains.codeWithMe.model.LineBreakpointTypeModel

class ThinClientBreakpointProperties : XBreakpointProperties<ThinClientBreakpointProperties>()

class TemporaryLineBreakpointType : XLineBreakpointType<XBreakpointProperties<*>>("thin-client-temporary-line", "")

class ThinClientCustomBreakpointType(val model: BreakpointTypeModel) :
  XBreakpointType<XBreakpoint<ThinClientBreakpointProperties>, ThinClientBreakpointProperties>(model.id, model.title)

object BreakpointTypesCollection {
  val breakpointTypesList: List<(Project, LineBreakpointTypeModel) -> ThinClientLineBreakpointType> = emptyList()
}
