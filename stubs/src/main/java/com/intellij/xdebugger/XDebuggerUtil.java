// Stand-in for the IDE platform: only the members this program calls.
package com.intellij.xdebugger;

import com.intellij.openapi.project.Project;
import com.intellij.xdebugger.breakpoints.XBreakpoint;
import com.intellij.xdebugger.impl.XDebuggerUtilImpl;

public abstract class XDebuggerUtil {
  private static final XDebuggerUtil INSTANCE = new XDebuggerUtilImpl();

  public static XDebuggerUtil getInstance() {
    return INSTANCE;
  }

  /** No breakpoints are kept here: nothing to remove. */
  public void removeBreakpoint(Project project, XBreakpoint<?> breakpoint) {
  }
}
