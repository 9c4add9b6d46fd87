// Stand-in for the Ruby language support: only the members this program calls.
package org.jetbrains.plugins.ruby.ruby.lang.psi.impl;

import org.jetbrains.plugins.ruby.ruby.lang.psi.holders.RContainer;

public final class RNameUtil {
  public static boolean matchesFQN(String fqn, String qualifierText, RContainer parentContainer, String name) {
    return parentContainer != null && fqn.equals(parentContainer.getFQNWithNesting().getFullPath() + "::" + name);
  }
}
