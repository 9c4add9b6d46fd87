// Stand-in for the IDE platform's breakpoint manager: keeps the listeners added; breakpoints need an editor and are not made here.
package com.intellij.xdebugger.impl.breakpoints

import com.intellij.xdebugger.breakpoints.XBreakpoint
import com.intellij.xdebugger.breakpoints.XBreakpointListener
import com.intellij.xdebugger.breakpoints.XBreakpointManager
import com.intellij.xdebugger.breakpoints.XBreakpointProperties
import com.intellij.xdebugger.breakpoints.XBreakpointType
import com.intellij.xdebugger.breakpoints.XLineBreakpoint
import com.intellij.xdebugger.breakpoints.XLineBreakpointType

class XBreakpointManagerImpl : XBreakpointManager {
  val listeners: MutableList<Pair<XBreakpointType<*, *>, XBreakpointListener<*>>> = mutableListOf()

  /**
   * Only stores the pair; the platform also calls the listener when a breakpoint of that type is
   * added.
   */
  override fun <B : XBreakpoint<P>, P : XBreakpointProperties<*>> addBreakpointListener(type: XBreakpointType<B, P>, listener: XBreakpointListener<B>) {
    listeners.add(type to listener)
  }

  fun <P : XBreakpointProperties<*>> addLineBreakpoint(type: XLineBreakpointType<P>, url: String, line: Int, properties: P?,
                                                       temporary: Boolean, initUI: Boolean): XLineBreakpoint<P> =
    throw UnsupportedOperationException("no breakpoints without an editor")
}

abstract class XLineBreakpointImpl<P : XBreakpointProperties<*>> : XLineBreakpoint<P> {
  fun updateUI() {}
}
