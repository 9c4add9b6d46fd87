// Stand-in for the IDE platform: toggling a breakpoint needs an editor, which is not here: none is made.
package com.intellij.xdebugger.impl;

import com.intellij.openapi.project.Project;
import com.intellij.xdebugger.XDebuggerUtil;
import com.intellij.xdebugger.XSourcePosition;
import com.intellij.xdebugger.breakpoints.XLineBreakpoint;
import com.intellij.xdebugger.breakpoints.XLineBreakpointType;
import java.util.List;

public class XDebuggerUtilImpl extends XDebuggerUtil {
  public static XLineBreakpoint<?> toggleAndReturnLineBreakpoint(Project project, List<? extends XLineBreakpointType<?>> types,
                                                                 XSourcePosition position, boolean selectVariantByPositionColumn,
                                                                 boolean temporary, Object editor, boolean canRemove) {
    return null;
  }
}
