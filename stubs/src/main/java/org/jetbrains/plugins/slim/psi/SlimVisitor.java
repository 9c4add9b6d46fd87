// Stand-in for the Slim language support: only the members this program calls.
package org.jetbrains.plugins.slim.psi;

import org.jetbrains.plugins.slim.psi.impl.SlimAttributeImpl;

public interface SlimVisitor {
  default void visitSlimAttribute(SlimAttributeImpl attribute) {
  }
}
