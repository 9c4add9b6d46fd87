// Stand-in for the IDE platform: the debugger manager; its breakpoint manager keeps the listeners added to it.
package com.intellij.xdebugger;

import com.intellij.openapi.components.Service;
import com.intellij.openapi.project.Project;
import com.intellij.xdebugger.breakpoints.XBreakpointManager;
import com.intellij.xdebugger.impl.breakpoints.XBreakpointManagerImpl;

@Service(Service.Level.PROJECT)
public class XDebuggerManager {
  private final XBreakpointManager myBreakpointManager = new XBreakpointManagerImpl();

  public static XDebuggerManager getInstance(Project project) {
    return project.getService(XDebuggerManager.class);
  }

  public XBreakpointManager getBreakpointManager() {
    return myBreakpointManager;
  }
}
