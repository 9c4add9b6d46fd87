// Stand-in for the thin client's debugger: the condition editors of a breakpoint, kept as handed in.
package com.intellij.platform.execution.frontend.split.debugger

import com.intellij.openapi.project.Project
import com.intellij.xdebugger.breakpoints.XBreakpoint
import com.intellij.xdebugger.evaluation.XDebuggerEditorsProvider

class ThinClientBreakpointConditionEditorsProvider(val project: Project, val breakpoint: XBreakpoint<*>) : XDebuggerEditorsProvider()
