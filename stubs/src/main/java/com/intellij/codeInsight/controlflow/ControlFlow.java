// Stand-in for the IDE platform: only the members this program calls.
package com.intellij.codeInsight.controlflow;

public interface ControlFlow {
  Instruction[] getInstructions();
}
