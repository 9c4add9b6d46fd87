// Stand-in for the Ruby plugin's actions and Rails support: only the members this program calls.
package org.jetbrains.plugins.ruby.rails.codeInsight.callTypes;

import org.jetbrains.plugins.ruby.ruby.lang.psi.methodCall.RCall;

public final class AssociationCallType {
  /** Whether an association is polymorphic is read from its options by the Rails model: not here. */
  public static boolean isPolymorphic(RCall association) {
    return false;
  }
}
