// Stand-in for the IDE platform's debugger breakpoints: only the members this program calls.
package com.intellij.xdebugger.breakpoints

import com.intellij.openapi.project.Project
import com.intellij.openapi.vfs.VirtualFile
import com.intellij.openapi.extensions.ExtensionPointName
import com.intellij.xdebugger.XSourcePosition
import com.intellij.xdebugger.evaluation.XDebuggerEditorsProvider
import javax.swing.Icon
import javax.swing.ImageIcon

abstract class XBreakpointProperties<T>

interface XBreakpoint<P : XBreakpointProperties<*>?> {
  val type: XBreakpointType<*, *>
}

interface XLineBreakpoint<P : XBreakpointProperties<*>?> : XBreakpoint<P> {
  val sourcePosition: XSourcePosition?
}

interface XBreakpointListener<B : XBreakpoint<*>> {
  fun breakpointAdded(breakpoint: B) {}
}

interface XBreakpointManager {
  fun <B : XBreakpoint<P>, P : XBreakpointProperties<*>> addBreakpointListener(type: XBreakpointType<B, P>, listener: XBreakpointListener<B>)
}

/** A breakpoint type: its id and title as given; the default icons are blank. */
abstract class XBreakpointType<B : XBreakpoint<P>, P : XBreakpointProperties<*>>(val id: String, val title: String) {
  open fun getEnabledIcon(): Icon = ImageIcon()
  open fun getDisabledIcon(): Icon = ImageIcon()
  open fun getSuspendNoneIcon(): Icon = ImageIcon()
  open fun getMutedEnabledIcon(): Icon = ImageIcon()
  open fun getMutedDisabledIcon(): Icon = ImageIcon()
  open fun getPendingIcon(): Icon? = null
  open fun getInactiveDependentIcon(): Icon = ImageIcon()
  open fun getTemporaryIcon(): Icon = ImageIcon()
  open fun isSuspendThreadSupported(): Boolean = true
  open fun getEditorsProvider(breakpoint: B, project: Project): XDebuggerEditorsProvider? = null

  companion object {
    @JvmField
    val EXTENSION_POINT_NAME: ExtensionPointName<XBreakpointType<*, *>> = ExtensionPointName.create("com.intellij.xdebugger.breakpointType")
  }
}

abstract class XLineBreakpointType<P : XBreakpointProperties<*>>(id: String, title: String) : XBreakpointType<XLineBreakpoint<P>, P>(id, title) {
  /**
   * In this stub a line breakpoint type that does not override this gets null, unlike the
   * platform, where this method is abstract and each line breakpoint type must build the
   * properties for a new breakpoint at the file and line.
   */
  open fun createBreakpointProperties(file: VirtualFile, line: Int): P? = null
  open fun canPutAt(file: VirtualFile, line: Int, project: Project): Boolean = false
}
