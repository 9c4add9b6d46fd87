// Stand-in for the Ruby language support: only the members this program calls.
package org.jetbrains.plugins.ruby.ruby.codeInsight.symbols.fqn;

import java.util.List;

public interface CoreFqns {
  FQN ARRAY = FQN.Builder.create(List.of("Array"), false);
  FQN STRING = FQN.Builder.create(List.of("String"), false);
}
