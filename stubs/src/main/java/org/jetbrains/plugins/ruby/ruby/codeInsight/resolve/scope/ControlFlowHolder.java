// Stand-in for the Ruby language support: only the members this program calls.
package org.jetbrains.plugins.ruby.ruby.codeInsight.resolve.scope;

import org.jetbrains.plugins.ruby.ruby.lang.psi.RPsiElement;

public interface ControlFlowHolder extends RPsiElement {
  default RControlFlow getControlFlow() {
    return null;
  }
}
