// Stand-in for the Ruby language support: only the members this program calls.
package org.jetbrains.plugins.ruby.ruby.lang.psi.controlFlow.impl;

import org.jetbrains.plugins.ruby.ruby.codeInsight.resolve.scope.RControlFlow;
import org.jetbrains.plugins.ruby.ruby.lang.psi.RPsiElement;

/** Builds the control flow of a scope by walking the Ruby PSI tree, which the stand-ins don't build: no flow. */
public class RControlFlowBuilder {
  public RControlFlow buildControlFlow(RPsiElement scope) {
    return null;
  }

  public static int getMaxCfgSize() {
    return 0;
  }

  public static int getMaxListElementsForCfgToBuild() {
    return 0;
  }
}
