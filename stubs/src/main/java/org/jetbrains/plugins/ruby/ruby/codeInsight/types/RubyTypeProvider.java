// Stand-in for the Ruby language support: only the members this program calls.
package org.jetbrains.plugins.ruby.ruby.codeInsight.types;

import org.jetbrains.plugins.ruby.ruby.lang.psi.iterators.RBlockCall;

/** Type providers are extensions of the type inference, which is not here: none gives a block's self type. */
public interface RubyTypeProvider {
  static RType getBlockSelfTypeFromProviders(RBlockCall blockCall) {
    return null;
  }
}
