// Stand-in for the Ruby language support: only the members this program calls.
package org.jetbrains.plugins.ruby.ruby.codeInsight.symbols;

import java.util.EnumSet;
import java.util.Set;

public final class TypeSet {
  private final Set<Type> myTypes;

  public TypeSet(Type... types) {
    myTypes = types.length == 0 ? EnumSet.noneOf(Type.class) : EnumSet.of(types[0], types);
  }

  public TypeSet union(TypeSet other) {
    TypeSet result = new TypeSet();
    result.myTypes.addAll(myTypes);
    result.myTypes.addAll(other.myTypes);
    return result;
  }

  public boolean contains(Type type) {
    return myTypes.contains(type);
  }
}
