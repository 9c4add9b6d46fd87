// Stand-in for the Ruby language support: only the members this program calls.
package org.jetbrains.plugins.ruby.ruby.lang.psi.impl;

import org.jetbrains.plugins.ruby.ruby.lang.psi.holders.RContainer;

public final class RNameUtil {
  /** Matching a qualified name against a container needs the symbol cache's name rules, which are not here: no match. */
  public static boolean matchesFQN(String fqn, String qualifierText, RContainer parentContainer, String name) {
    return false;
  }
}
