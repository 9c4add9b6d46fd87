// Stand-in for the IDE platform: only the members this program calls.
package com.intellij.psi.tree;

import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.Set;

/**
 * Keeps element types in an identity-based set, so membership compares instances rather than debug
 * names.
 */
public final class TokenSet {
  public static final TokenSet EMPTY = new TokenSet();

  private final Set<IElementType> myTypes = Collections.newSetFromMap(new IdentityHashMap<>());

  public static TokenSet create(IElementType... types) {
    TokenSet set = new TokenSet();
    Collections.addAll(set.myTypes, types);
    return set;
  }

  public static TokenSet orSet(TokenSet... sets) {
    TokenSet result = new TokenSet();
    for (TokenSet set : sets) result.myTypes.addAll(set.myTypes);
    return result;
  }

  public boolean contains(IElementType type) {
    return myTypes.contains(type);
  }
}
