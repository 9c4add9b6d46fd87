/*
 * Exercises RTypeUtil's type algebra over types built from stub class symbols. Union and
 * intersection collapse duplicates and the empty type, and flatten nested unions. Subtyping
 * answers a three-state result, and the tests cover unions, duck types asked by member names, and
 * generic arguments under each variance. The helper symbols compare by name and member count, so
 * types built from equal symbols can be compared by value.
 */
package org.jetbrains.plugins.ruby.ruby.codeInsight.types;

import static com.intellij.util.ThreeState.NO;
import static com.intellij.util.ThreeState.UNSURE;
import static com.intellij.util.ThreeState.YES;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.intellij.openapi.project.Project;
import com.intellij.openapi.util.Pair;
import java.util.List;
import java.util.Set;
import org.jetbrains.plugins.ruby.ruby.codeInsight.symbols.Type;
import org.jetbrains.plugins.ruby.ruby.codeInsight.symbols.fqn.FQN;
import org.jetbrains.plugins.ruby.ruby.codeInsight.symbols.structure.Symbol;
import org.jetbrains.plugins.ruby.ruby.codeInsight.types.impl.RDuckTypeImpl;
import org.jetbrains.plugins.ruby.ruby.codeInsight.types.impl.REmptyType;
import org.junit.jupiter.api.Test;

class RTypeUtilTest {
  /** A class symbol with the given method names as members. */
  private static Symbol symbol(String name, String... members) {
    return new Symbol() {
      @Override
      public String getName() {
        return name;
      }

      @Override
      public Type getType() {
        // No symbol kind is needed by these tests, so none is given.
        return null;
      }

      @Override
      public FQN getFQNWithNesting() {
        return FQN.Builder.create(List.of(name), false);
      }

      @Override
      public Project getProject() {
        return null;
      }

      @Override
      public List<Symbol> getMembers() {
        // Each member is itself built by this helper with no members of its own, so it is a bare
        // named symbol.
        return java.util.Arrays.stream(members).map(m -> symbol(m)).toList();
      }

      @Override
      public boolean equals(Object o) {
        // Equality checks only the name and the number of members, not the member names; hashCode
        // uses the name alone, which stays consistent with it.
        return o instanceof Symbol other && name.equals(other.getName()) && other.getMembers().size() == members.length;
      }

      @Override
      public int hashCode() {
        return name.hashCode();
      }
    };
  }

  /**
   * INTEGER and STRING both have "to_s" while SYMBOL does not, which the duck-type subtype checks
   * below rely on.
   */
  private static final RType INTEGER = RTypeFactory.createTypeBySymbol(symbol("Integer", "to_s", "+"));
  private static final RType STRING = RTypeFactory.createTypeBySymbol(symbol("String", "to_s", "size"));
  private static final RType SYMBOL = RTypeFactory.createTypeBySymbol(symbol("Symbol", "to_proc"));
  private static final RType EMPTY = REmptyType.INSTANCE;

  @Test
  void unionAndIntersectNormalise() {
    // Joining a type with itself or with the empty type returns that same instance instead of a
    // new union.
    assertSame(INTEGER, RTypeUtil.union(INTEGER, INTEGER));
    assertSame(INTEGER, RTypeUtil.union(INTEGER, EMPTY));
    assertSame(EMPTY, RTypeUtil.union(EMPTY, EMPTY));
    RType intOrString = RTypeUtil.union(INTEGER, STRING);
    assertEquals(Set.of(INTEGER, STRING), Set.copyOf(assertInstanceOf(RUnionType.class, intOrString).getTypes()));
    // Adding a third type to a union yields one flat union of three members, not a union nested
    // inside another.
    assertEquals(Set.of(INTEGER, STRING, SYMBOL), Set.copyOf(((RUnionType)RTypeUtil.union(intOrString, SYMBOL)).getTypes()));

    RType both = RTypeUtil.intersect(INTEGER, STRING);
    assertEquals(Set.of(INTEGER, STRING), Set.copyOf(assertInstanceOf(RIntersectionType.class, both).getTypes()));
    assertSame(INTEGER, RTypeUtil.intersect(INTEGER, EMPTY));
    assertSame(EMPTY, RTypeUtil.intersect(EMPTY, EMPTY));
    // an intersection holding every other member stands for the whole union
    assertEquals(both, RTypeUtil.union(List.of(INTEGER, STRING, both)));
  }

  @Test
  void untypedDuckTypesAreMergedByMembers() {
    RType sized = new RDuckTypeImpl(List.of(symbol("size")));
    RType callable = new RDuckTypeImpl(List.of(symbol("call")));
    // Two duck types join into one duck type whose member names are the names of both, here "size"
    // and "call".
    RType merged = RTypeUtil.union(sized, callable);
    assertInstanceOf(RDuckType.class, merged);
    assertEquals(Set.of("size", "call"),
                 Set.copyOf(merged.getMembers(Symbol.Filter.ACCEPT_ALL, null).stream().map(Symbol::getName).toList()));
    // Intersecting two duck types also stays a duck type rather than an intersection type.
    assertInstanceOf(RDuckType.class, RTypeUtil.intersect(sized, callable));
  }

  @Test
  void subtypeRules() {
    assertEquals(YES, RTypeUtil.isSubtype(INTEGER, INTEGER));
    // An empty child or a null parent gives UNSURE rather than YES or NO.
    assertEquals(UNSURE, RTypeUtil.isSubtype(EMPTY, INTEGER));
    assertEquals(UNSURE, RTypeUtil.isSubtype(INTEGER, null));
    assertEquals(NO, RTypeUtil.isSubtype(INTEGER, STRING));
    // each member of the child union must fit some member of the parent union
    assertEquals(YES, RTypeUtil.isSubtype(RTypeUtil.union(INTEGER, STRING), RTypeUtil.union(List.of(INTEGER, STRING, SYMBOL))));
    // SYMBOL fits no member of the parent union, so the whole child union fails.
    assertEquals(NO, RTypeUtil.isSubtype(RTypeUtil.union(INTEGER, SYMBOL), RTypeUtil.union(INTEGER, STRING)));
    // a duck type asks only for its member names
    RType toS = new RDuckTypeImpl(List.of(symbol("to_s")));
    // STRING has "to_s" and so fits the duck type; SYMBOL has only "to_proc" and does not.
    assertEquals(YES, RTypeUtil.isSubtype(STRING, toS));
    assertEquals(NO, RTypeUtil.isSubtype(SYMBOL, toS));
  }

  @Test
  void typeArgumentsFollowTheirVariance() {
    Symbol array = symbol("Array", "each");
    RType arrayOfInt = RTypeFactory.createTypeBySymbol(array, List.of(Pair.create(RubyVariance.INVARIANT, INTEGER)));
    RType arrayOfString = RTypeFactory.createTypeBySymbol(array, List.of(Pair.create(RubyVariance.INVARIANT, STRING)));
    RType arrayOfAny = RTypeFactory.createTypeBySymbol(array, List.of(Pair.create(RubyVariance.INVARIANT, EMPTY)));
    // Invariant arguments must match, so an array of Integer is not an array of String.
    assertEquals(NO, RTypeUtil.isSubtype(arrayOfInt, arrayOfString));
    // The empty type as an argument accepts any argument type.
    assertEquals(YES, RTypeUtil.isSubtype(arrayOfInt, arrayOfAny));
    RType covariantInt = RTypeFactory.createTypeBySymbol(array, List.of(Pair.create(RubyVariance.COVARIANT, INTEGER)));
    RType covariantUnion = RTypeFactory.createTypeBySymbol(array, List.of(Pair.create(RubyVariance.COVARIANT, RTypeUtil.union(INTEGER, STRING))));
    // Covariant: Integer fits Integer or String, so the child array fits.
    assertEquals(YES, RTypeUtil.isSubtype(covariantInt, covariantUnion));
    RType contravariantInt = RTypeFactory.createTypeBySymbol(array, List.of(Pair.create(RubyVariance.CONTRAVARIANT, INTEGER)));
    RType contravariantUnion = RTypeFactory.createTypeBySymbol(array, List.of(Pair.create(RubyVariance.CONTRAVARIANT, RTypeUtil.union(INTEGER, STRING))));
    // Contravariant reverses the check: the union argument would have to fit Integer, and String
    // does not.
    assertEquals(NO, RTypeUtil.isSubtype(contravariantInt, contravariantUnion));
  }

  @Test
  void flattenAndQueries() {
    assertEquals(List.of(INTEGER), RTypeUtil.flattenUnionType(INTEGER));
    assertEquals(Set.of(INTEGER, STRING), Set.copyOf(RTypeUtil.flattenUnionType(RTypeUtil.union(INTEGER, STRING))));
    // An intersection whose second part is a union, used to show how deep each flatten goes.
    RType nested = RTypeUtil.intersect(SYMBOL, RTypeUtil.union(INTEGER, STRING));
    assertEquals(Set.of(SYMBOL, INTEGER, STRING), Set.copyOf(RTypeUtil.flattenUnionAndIntersectionType(nested)));
    // flattenUnionType does not open an intersection, so the nested type comes back whole.
    assertEquals(List.of(nested), RTypeUtil.flattenUnionType(nested));
    assertTrue(RTypeUtil.isNullOrEmpty(null));
    assertTrue(RTypeUtil.isNullOrEmpty(EMPTY));
    assertFalse(RTypeUtil.isNullOrEmpty(INTEGER));
    assertFalse(RTypeUtil.isBoolType(INTEGER));
    assertFalse(RTypeUtil.isBoolType(RTypeUtil.union(INTEGER, STRING)));
    // From a union of Integer and String the extracted symbol type here is Integer.
    assertEquals("Integer", RTypeUtil.extractSymbolType(RTypeUtil.union(INTEGER, STRING)).getSymbol().getName());
  }
}
