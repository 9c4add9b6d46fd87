// Stand-in for the Ruby language support: only the members this program calls.
package org.jetbrains.plugins.ruby.ruby.lang.psi.impl.references;

import org.jetbrains.plugins.ruby.ruby.lang.psi.references.RReference;

public final class RReferenceBase {
  /** Resolving needs the symbol cache, which is not here. */
  public static boolean doesResolveToConstant(RReference reference) {
    return false;
  }
}
