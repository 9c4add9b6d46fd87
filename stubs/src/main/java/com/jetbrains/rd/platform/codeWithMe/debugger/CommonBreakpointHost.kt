// Stand-in for the remote-development platform: the breakpoint sync base; syncing needs the host's breakpoint engine, which is not here.
package com.jetbrains.rd.platform.codeWithMe.debugger

import com.intellij.openapi.project.Project
import com.intellij.openapi.vfs.VirtualFile
import com.intellij.xdebugger.breakpoints.XBreakpoint
import com.intellij.xdebugger.breakpoints.XBreakpointManager
import com.intellij.xdebugger.breakpoints.XBreakpointProperties
import com.intellij.xdebugger.breakpoints.XLineBreakpoint
import com.intellij.xdebugger.breakpoints.XLineBreakpointType
import com.jetbrains.codeWithMe.model.BreakpointsModel
import com.jetbrains.codeWithMe.model.LineBreakpointModel
import com.jetbrains.rd.ide.model.RdFileId
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.lifetime.LifetimeDefinition

abstract class CommonBreakpointHost(val project: Project) {
  abstract val model: BreakpointsModel

  val serviceLifetime: Lifetime = LifetimeDefinition()

  fun bindWithModel() {
  }

  abstract fun <P : XBreakpointProperties<*>> XLineBreakpointType<P>.addLineBreakpointImpl(
    breakpointManager: XBreakpointManager, file: VirtualFile, model: LineBreakpointModel): XLineBreakpoint<P>

  abstract fun findFile(fileId: RdFileId): VirtualFile

  abstract fun findFileId(file: VirtualFile): RdFileId?

  abstract fun beforeBreakpointAdd(breakpoint: XBreakpoint<*>)

  abstract fun doIgnoreBreakpoint(breakpoint: XBreakpoint<*>): Boolean

  open fun dispose() {
  }
}
