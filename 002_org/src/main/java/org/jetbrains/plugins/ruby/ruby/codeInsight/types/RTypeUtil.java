/*
 * Static helpers for the Ruby type model. They find the type of a call's receiver or of `self` at
 * a PSI element, combine types into unions and intersections, answer three-valued subtype
 * questions, and pull symbols out of composite types. Union and intersection share one
 * normalization: flatten nested composites, drop the empty type, merge untyped duck types, then
 * remove members subsumed by `isSubtype`. `isSubtype` tries a fixed, ordered list of per-kind
 * contributors and takes the first answer that is not UNSURE. Receiver and `self` lookups ask type
 * providers about enclosing block calls before falling back to the symbol of the scope context.
 */
package org.jetbrains.plugins.ruby.ruby.codeInsight.types;

import com.intellij.codeInsight.controlflow.Instruction;
import com.intellij.openapi.diagnostic.Logger;
import com.intellij.openapi.progress.ProgressManager;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.util.Comparing;
import com.intellij.openapi.util.Conditions;
import com.intellij.openapi.util.Pair;
import com.intellij.openapi.util.Ref;
import com.intellij.psi.PsiElement;
import com.intellij.psi.ResolveResult;
import com.intellij.util.ObjectUtils;
import com.intellij.util.SmartList;
import com.intellij.util.ThreeState;
import com.intellij.util.containers.ContainerUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.Set;
import java.util.function.BiFunction;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.jetbrains.plugins.ruby.ruby.codeInsight.annotations.MethodAnnotationData;
import org.jetbrains.plugins.ruby.ruby.codeInsight.resolve.scope.ScopeUtil;
import org.jetbrains.plugins.ruby.ruby.codeInsight.symbols.fqn.CoreFqns;
import org.jetbrains.plugins.ruby.ruby.codeInsight.symbols.structure.CallableSymbol;
import org.jetbrains.plugins.ruby.ruby.codeInsight.symbols.structure.MultiSymbol;
import org.jetbrains.plugins.ruby.ruby.codeInsight.symbols.structure.RMethodSymbol;
import org.jetbrains.plugins.ruby.ruby.codeInsight.symbols.structure.Symbol;
import org.jetbrains.plugins.ruby.ruby.codeInsight.symbols.structure.SymbolUtil;
import org.jetbrains.plugins.ruby.ruby.codeInsight.symbols.structure.TypedSymbol;
import org.jetbrains.plugins.ruby.ruby.codeInsight.symbols.structure.util.SymbolHierarchy;
import org.jetbrains.plugins.ruby.ruby.codeInsight.types.collections.RCollectionType;
import org.jetbrains.plugins.ruby.ruby.codeInsight.types.collections.RCollectionTypeBase;
import org.jetbrains.plugins.ruby.ruby.codeInsight.types.collections.RHashType;
import org.jetbrains.plugins.ruby.ruby.codeInsight.types.computable.RPsiBasedTypeComputable;
import org.jetbrains.plugins.ruby.ruby.codeInsight.types.computable.RSymbolBasedTypeComputable;
import org.jetbrains.plugins.ruby.ruby.codeInsight.types.impl.RClassType;
import org.jetbrains.plugins.ruby.ruby.codeInsight.types.impl.RDelegatedType;
import org.jetbrains.plugins.ruby.ruby.codeInsight.types.impl.RDuckTypeImpl;
import org.jetbrains.plugins.ruby.ruby.codeInsight.types.impl.RDynamicType;
import org.jetbrains.plugins.ruby.ruby.codeInsight.types.impl.REmptyType;
import org.jetbrains.plugins.ruby.ruby.codeInsight.types.impl.RFrozenType;
import org.jetbrains.plugins.ruby.ruby.codeInsight.types.impl.RIntersectionTypeImpl;
import org.jetbrains.plugins.ruby.ruby.codeInsight.types.impl.RModuleType;
import org.jetbrains.plugins.ruby.ruby.codeInsight.types.impl.RUnionTypeImpl;
import org.jetbrains.plugins.ruby.ruby.codeInsight.types.primitive.RBooleanType;
import org.jetbrains.plugins.ruby.ruby.lang.psi.RFile;
import org.jetbrains.plugins.ruby.ruby.lang.psi.RPossibleCall;
import org.jetbrains.plugins.ruby.ruby.lang.psi.RPsiElement;
import org.jetbrains.plugins.ruby.ruby.lang.psi.RubyPsiUtil;
import org.jetbrains.plugins.ruby.ruby.lang.psi.assoc.RAssoc;
import org.jetbrains.plugins.ruby.ruby.lang.psi.controlFlow.RControlFlowUtil;
import org.jetbrains.plugins.ruby.ruby.lang.psi.controlStructures.classes.RClass;
import org.jetbrains.plugins.ruby.ruby.lang.psi.controlStructures.methods.RMethod;
import org.jetbrains.plugins.ruby.ruby.lang.psi.expressions.RArrayIndexing;
import org.jetbrains.plugins.ruby.ruby.lang.psi.expressions.RAssignmentExpression;
import org.jetbrains.plugins.ruby.ruby.lang.psi.expressions.RExpression;
import org.jetbrains.plugins.ruby.ruby.lang.psi.holders.RContainer;
import org.jetbrains.plugins.ruby.ruby.lang.psi.impl.basicTypes.RAssocKeyValueReference;
import org.jetbrains.plugins.ruby.ruby.lang.psi.impl.iterators.RBlockCallNavigator;
import org.jetbrains.plugins.ruby.ruby.lang.psi.impl.references.RReferenceNavigator;
import org.jetbrains.plugins.ruby.ruby.lang.psi.iterators.RBlockCall;
import org.jetbrains.plugins.ruby.ruby.lang.psi.iterators.RCodeBlock;
import org.jetbrains.plugins.ruby.ruby.lang.psi.methodCall.RCall;
import org.jetbrains.plugins.ruby.ruby.lang.psi.references.RReference;
import org.jetbrains.plugins.ruby.ruby.lang.psi.ruby19.RAssocKey;
import org.jetbrains.plugins.ruby.ruby.lang.psi.ruby19.RLambdaCall;
import org.jetbrains.plugins.ruby.util.StreamUtil;

import static com.intellij.util.ThreeState.NO;
import static com.intellij.util.ThreeState.UNSURE;
import static com.intellij.util.ThreeState.YES;
import static com.intellij.util.ThreeState.fromBoolean;
import static org.jetbrains.plugins.ruby.ruby.codeInsight.symbols.structure.Symbol.Filter.ACCEPT_ALL;

/**
 * Holds only static members; the private constructor prevents instances.
 */
public final class RTypeUtil {

  /**
   * Used only by the receiver-type computable, to report an expression that is not a reference.
   */
  private static final Logger LOG = Logger.getInstance(RTypeUtil.class);

  private RTypeUtil() {
  }

  /**
   * Decides which expression carries the receiver, then types that receiver; when no explicit
   * receiver is found, the type of the implicit `self` at the call is returned.
   */
  @NotNull
  public static RType getTypeForReceiver(@NotNull final RPossibleCall call) {
    // A block call is unwrapped so that its inner call is examined instead of the whole
    // call-with-block.
    final RPossibleCall realCall = call instanceof RBlockCall ? ((RBlockCall)call).getCall() : call;
    if (realCall instanceof RLambdaCall) {
      // A lambda call's receiver is typed directly; a lambda call without a receiver yields the
      // empty type.
      final RType receiverType = ObjectUtils.coalesce(ObjectUtils.doIfNotNull(((RLambdaCall)realCall).getReceiver(), RTypeUtil::getType), REmptyType.INSTANCE);
      assert receiverType != null;
      return receiverType;
    }

    @NotNull
    final RExpression expression;

    // For an assignment, the object being assigned to is used when it is an RExpression; otherwise
    // the assignment itself is used.
    if (call instanceof RAssignmentExpression) {
      final RAssignmentExpression casted = (RAssignmentExpression)call;
      final RExpression object = ObjectUtils.tryCast(casted.getObject(), RExpression.class);
      expression = ObjectUtils.coalesce(object, call);
    }
    else if (call instanceof RArrayIndexing) {
      expression = call;
    } else {
      // Any other call is represented by its PSI command when that is an expression, else by the
      // call itself.
      final PsiElement command = call.getPsiCommand();
      expression = command instanceof RExpression ? (RExpression)command : call;
    }

    // Also reached when an assignment's object is an indexing, so the target of `a[i] = x` takes
    // the type of `a`.
    if (expression instanceof RArrayIndexing) {
      return getType(((RArrayIndexing)expression).getReceiver());
    }

    // Either the expression is itself a reference, or it is the right part of an enclosing
    // reference. Only a receiver that is an RExpression is typed.
    final RReference reference = expression instanceof RReference ? (RReference)expression : RReferenceNavigator.getReferenceByRightPart(expression);
    if (reference != null) {
      final RPsiElement receiver = reference.getReceiver();
      if (receiver instanceof RExpression) {
        return getType((RExpression)receiver);
      }
    }

    // No explicit receiver was found, so the receiver is the implicit `self` of the call's scope.
    return getTypeForSelf(call);
  }


  /**
   * Create type based on element scope or context.
   */
  @NotNull
  public static RType getTypeForSelf(@NotNull final PsiElement element) {
    //code blocks have their own self type which we should not ignore
    final RCodeBlock codeBlock = ObjectUtils.tryCast(ScopeUtil.findScopeHolder(element), RCodeBlock.class);
    // Null when the nearest scope holder is not a code block; the loop is then skipped and the
    // scope symbol decides.
    RBlockCall blockCall = ObjectUtils.doIfNotNull(codeBlock, RBlockCallNavigator::getByBlock);
    // Walks outward through nested blocks. For each block call the providers are asked for a self
    // type, and the first non-null answer wins; otherwise the walk climbs to the code block that
    // encloses that block call. In `a.each { b.map { self } }` the `map` call is asked first, then
    // the `each` call.
    while (blockCall != null) {
      final RType blockSelfType = ObjectUtils.doIfNotNull(blockCall, RubyTypeProvider::getBlockSelfTypeFromProviders);
      if (blockSelfType != null) return blockSelfType;

      final RCodeBlock codeBlockUp = ObjectUtils.tryCast(ScopeUtil.findScopeHolder(blockCall), RCodeBlock.class);
      blockCall = ObjectUtils.doIfNotNull(codeBlockUp, RBlockCallNavigator::getByBlock);
    }

    // No provider answered, so `self` is the symbol of the enclosing scope, chosen for the
    // element's context (class or instance). The result is the empty type when no such symbol
    // exists.
    final Symbol scopeContext = SymbolUtil.getScopeContextWithCaching(element);
    final Symbol symbol = SymbolUtil.getSymbolRepresentingContext(scopeContext, Context.getContext(element));
    final RType result = symbol != null ? RTypeFactory.createTypeBySymbol(symbol) : REmptyType.INSTANCE;
    assert result != null;
    return result;
  }

  /**
   * Like the one-argument form, but the scope symbol is supplied by the caller and only the
   * innermost enclosing block call is asked; there is no outward walk. A null symbol or a non-Ruby
   * PSI element gives the empty type.
   */
  @NotNull
  public static RType getTypeForSelf(@NotNull final PsiElement invocationPoint, @Nullable final Symbol symbol) {
    if (symbol == null) return REmptyType.INSTANCE;

    if (!(invocationPoint instanceof RPsiElement)) return REmptyType.INSTANCE;

    final RCodeBlock codeBlock = ObjectUtils.tryCast(ScopeUtil.findScopeHolder(invocationPoint), RCodeBlock.class);
    final RBlockCall blockCall = ObjectUtils.doIfNotNull(codeBlock, RBlockCallNavigator::getByBlock);
    final RType blockSelfType = ObjectUtils.doIfNotNull(blockCall, RubyTypeProvider::getBlockSelfTypeFromProviders);
    if (blockSelfType != null) return blockSelfType;

    final Context context;

    // Top-level code always uses INSTANCE context: the file itself, or an element whose parent
    // container is the file. Other containers take their own context, and other elements take the
    // context computed at their position.
    if (invocationPoint instanceof RContainer) {
      context = invocationPoint instanceof RFile ? Context.INSTANCE : Context.getContextByContainer((RContainer)invocationPoint);
    }
    else {
      final RContainer parent = ((RPsiElement)invocationPoint).getParentContainer();
      context = parent instanceof RFile ? Context.INSTANCE : Context.getContext(invocationPoint);
    }

    final Symbol scopeContext = SymbolUtil.getSymbolRepresentingContext(symbol, context);
    final RType result = RTypeFactory.createTypeBySymbol(scopeContext);
    assert result != null;
    return result;
  }

  /**
   * Types a class by the symbol built for its container.
   */
  public static RType getTypeByClass(@NotNull final RClass aClass) {
    final Symbol symbol = SymbolUtil.getSymbolByContainer(aClass);
    return RTypeFactory.createTypeBySymbol(symbol);
  }

  /**
   * Name-keyed intersection of two symbol collections. An empty input returns the other collection
   * unchanged, so an empty side does not empty the result.
   */
  public static Collection<? extends Symbol> intersection(@NotNull final Collection<? extends Symbol> collection1, @NotNull final Collection<? extends Symbol> collection2) {
    if (collection1.isEmpty()) {
      return collection2;
    }
    if (collection2.isEmpty()) {
      return collection1;
    }
    // Symbols without a name are dropped. When two symbols share a name, the later one overwrites
    // the earlier.
    final Map<String, Symbol> map1 = new HashMap<>();
    for (Symbol symbol : collection1) {
      // Lets a long loop stop early when the running progress is cancelled.
      ProgressManager.checkCanceled();
      final String name = symbol.getName();
      if (name != null) {
        map1.put(name, symbol);
      }
    }
    final Map<String, Symbol> map2 = new HashMap<>();
    for (Symbol symbol : collection2) {
      ProgressManager.checkCanceled();
      final String name = symbol.getName();
      if (name != null) {
        map2.put(name, symbol);
      }
    }
    final ArrayList<Symbol> symbols = new ArrayList<>();
    final Set<String> keys1 = map1.keySet();
    final Set<String> keys2 = map2.keySet();
    // Keeps only names found on both sides. Equal symbols are kept once, and differing ones are
    // merged. For example, {foo→A, bar→B} and {foo→C} give [MultiSymbol(A, C)].
    for (String name : keys1) {
      ProgressManager.checkCanceled();
      if (keys2.contains(name)) {
        final Symbol symbol1 = map1.get(name);
        final Symbol symbol2 = map2.get(name);
        if (Comparing.equal(symbol1, symbol2)) {
          symbols.add(symbol1);
        }
        else {
          symbols.add(MultiSymbol.of(symbol1, symbol2));
        }
      }
    }
    return symbols;
  }

  /**
   * Null on either side returns the other, or null when both are null. Equal symbols return the
   * first; otherwise the two are merged into a MultiSymbol.
   */
  @Nullable
  public static Symbol union(@Nullable final Symbol nullableSymbol1, @Nullable final Symbol nullableSymbol2) {
    if (nullableSymbol1 == null || nullableSymbol2 == null || Comparing.equal(nullableSymbol1, nullableSymbol2)) {
      return ObjectUtils.coalesce(nullableSymbol1, nullableSymbol2);
    }
    return MultiSymbol.of(nullableSymbol1, nullableSymbol2);
  }


  /**
   * Name-keyed union of two symbol collections, with the same empty-input shortcut and the same
   * dropping of null names as `intersection`. Result order follows HashSet iteration, not input
   * order.
   */
  public static Collection<? extends Symbol> union(@NotNull final Collection<? extends Symbol> collection1, @NotNull final Collection<? extends Symbol> collection2) {
    if (collection1.isEmpty()) {
      return collection2;
    }
    if (collection2.isEmpty()) {
      return collection1;
    }
    final Map<String, Symbol> map1 = new HashMap<>();
    for (Symbol symbol : collection1) {
      ProgressManager.checkCanceled();
      final String name = symbol.getName();
      if (name != null) {
        map1.put(name, symbol);
      }
    }
    final Map<String, Symbol> map2 = new HashMap<>();
    for (Symbol symbol : collection2) {
      ProgressManager.checkCanceled();
      final String name = symbol.getName();
      if (name != null) {
        map2.put(name, symbol);
      }
    }
    final Set<String> names = new HashSet<>();
    names.addAll(map1.keySet());
    names.addAll(map2.keySet());
    final ArrayList<Symbol> symbols = new ArrayList<>(names.size());
    for (String name : names) {
      ProgressManager.checkCanceled();
      final Symbol symbol1 = map1.get(name);
      final Symbol symbol2 = map2.get(name);
      // The name occurs only in the second collection.
      if (symbol1 == null) {
        symbols.add(symbol2);
      }
      else if (symbol2 == null) {
        symbols.add(symbol1);
      }
      else {
        if (Comparing.equal(symbol1, symbol2)) {
          symbols.add(symbol1);
        }
        else {
          symbols.add(MultiSymbol.of(symbol1, symbol2));
        }
      }
    }
    return symbols;
  }

  /**
   * Normalizes the inputs, then keeps only members not subsumed by others. Untyped duck types are
   * merged into one duck type with the union of their members, and a union is created only when
   * two or more members survive.
   */
  @NotNull
  public static RType union(@NotNull Collection<? extends RType> types) {
    // Flattens nested unions one level, drops the empty type and removes equal duplicates. For
    // example, [A|B, B, empty] becomes [A, B].
    List<RType> normalizedTypes = types.stream()
      .flatMap(type -> type instanceof RUnionType ? ((RUnionType)type).getTypes().stream() : Stream.of(type))
      .filter(type -> type != REmptyType.INSTANCE)
      .distinct()
      .toList();
    // No members gives the empty type; a single member is returned as it is.
    if (normalizedTypes.size() <= 1) {
      return ContainerUtil.getFirstItem(normalizedTypes, REmptyType.INSTANCE);
    }
    // Looks for a member that is an intersection whose parts contain every other member, and
    // returns it as the result. For example, [A, A&B] gives A&B.
    RType intersection = ContainerUtil.find(normalizedTypes, type -> type instanceof RIntersectionType && ((RIntersectionType)type).getTypes()
      .containsAll(ContainerUtil.filter(normalizedTypes, Conditions.not(type::equals))));
    if (intersection != null) {
      return intersection;
    }

    // Handles the case where every member is an intersection containing an untyped duck type. If
    // all members share at least one part, the original inputs are intersected instead of united.
    boolean intersectionOfDuckTypes = ContainerUtil.and(normalizedTypes,
                                                        it -> it instanceof RIntersectionType && ContainerUtil.exists(((RIntersectionType)it).getTypes(),
                                                                                                                      t -> t instanceof RDuckType && !t.isTyped()));
    if (intersectionOfDuckTypes) {
      boolean hasCommonType = !normalizedTypes
        .stream()
        .map(it -> ((RIntersectionType)it).getTypes())
        .reduce(ContainerUtil::intersection)
        .orElse(Collections.emptyList())
        .isEmpty();
      if (hasCommonType) {
        return intersect(types);
      }
    }

    // Splits untyped duck types from all other types, because the two groups are reduced
    // differently below.
    Map<Boolean, List<RType>> partition = normalizedTypes.stream().collect(Collectors.partitioningBy(it -> it instanceof RDuckType && !it.isTyped()));
    List<RType> nonDuckTypes = new ArrayList<>(partition.getOrDefault(false, Collections.emptyList()));
    List<RType> duckTypes = partition.getOrDefault(true, Collections.emptyList());
    // Drops a frozen type when its unfrozen original is also present, so [String, frozen String]
    // keeps String. Also drops a non-chilled frozen type when any chilled frozen type is present.
    nonDuckTypes.removeIf(it -> {
      if (it instanceof RFrozenType frozen) {
        if (ContainerUtil.exists(nonDuckTypes, frozen.getOriginalType()::equals)) {
          return true;
        }
        if (!frozen.isChilled() && ContainerUtil.exists(nonDuckTypes, t -> t instanceof RFrozenType f && f.isChilled())) {
          return true;
        }
      }
      return false;
    });

    List<RType> result = new ArrayList<>();
    // Folds all untyped duck types, starting from the empty type, into one duck type whose members
    // are the name-keyed union of theirs.
    if (!duckTypes.isEmpty()) result.add(duckTypes.stream().reduce(REmptyType.INSTANCE, (a, b) -> new RDuckTypeImpl(RTypeUtil.union(a.getMembers(ACCEPT_ALL, null), b.getMembers(ACCEPT_ALL, null)))));
    // Removes a member only when `isSubtype` says YES against another member; UNSURE keeps both.
    // For [Integer, Numeric], Numeric alone remains if `isSubtype(Integer, Numeric)` is YES.
    result.addAll(ContainerUtil.filter(nonDuckTypes, it -> !ContainerUtil.or(nonDuckTypes, t -> it != t && isSubtype(it, t) == YES)));
    // Returns the single surviving member, or the empty type when nothing survived.
    if (result.size() <= 1) {
      RType onlyType = ContainerUtil.getOnlyItem(result, REmptyType.INSTANCE);
      assert onlyType != null;
      return onlyType;
    }
    RType unionType = RUnionTypeImpl.create(result);
    assert unionType != null;
    return unionType;
  }

  /**
   * Two-argument form of the collection union.
   */
  @NotNull
  public static RType union(@NotNull RType one, @NotNull RType two) {
    return union(Arrays.asList(one, two));
  }

  /**
   * Mirror of `union`: intersections are flattened one level while unions stay as single members,
   * and there is no early shortcut. The filter keeps the most specific types: a member is removed
   * when another member is its YES subtype, so [Integer, Numeric] keeps Integer.
   */
  public static RType intersect(@NotNull Collection<? extends RType> types) {
    List<RType> normalizedTypes = types.stream()
      .flatMap(type -> type instanceof RIntersectionType ? ((RIntersectionType)type).getTypes().stream() : Stream.of(type))
      .filter(type -> type != REmptyType.INSTANCE)
      .distinct()
      .toList();

    Map<Boolean, List<RType>> partition = normalizedTypes.stream().collect(Collectors.partitioningBy(it -> it instanceof RDuckType && !it.isTyped()));
    List<RType> nonDuckTypes = new ArrayList<>(partition.getOrDefault(false, Collections.emptyList()));
    List<RType> duckTypes = partition.getOrDefault(true, Collections.emptyList());
    nonDuckTypes.removeIf(it -> {
      if (it instanceof RFrozenType frozen) {
        if (ContainerUtil.exists(nonDuckTypes, frozen.getOriginalType()::equals)) {
          return true;
        }
        if (!frozen.isChilled() && ContainerUtil.exists(nonDuckTypes, t -> t instanceof RFrozenType f && f.isChilled())) {
          return true;
        }
      }
      return false;
    });

    List<RType> result = new ArrayList<>();
    // Untyped duck types are merged by the union of their members, exactly as in `union`.
    if (!duckTypes.isEmpty()) result.add(duckTypes.stream().reduce(REmptyType.INSTANCE, (a, b) -> new RDuckTypeImpl(RTypeUtil.union(a.getMembers(ACCEPT_ALL, null), b.getMembers(ACCEPT_ALL, null)))));
    result.addAll(ContainerUtil.filter(nonDuckTypes, it -> !ContainerUtil.or(nonDuckTypes, t -> it != t && isSubtype(t, it) == YES)));
    if (result.size() <= 1) {
      // No members gives the empty type; one member is returned directly.
      return ContainerUtil.getOnlyItem(result, REmptyType.INSTANCE);
    }
    return RIntersectionTypeImpl.create(result);
  }

  /**
   * Two-argument form of the collection intersect.
   */
  public static RType intersect(@NotNull RType type1, @NotNull RType type2) {
    return intersect(Arrays.asList(type1, type2));
  }

  /**
   * Types the result of a logical negation from the operand type.
   */
  @NotNull
  public static RType notType(@NotNull Project project, @NotNull RType type) {
    if (type == REmptyType.INSTANCE || !type.isTyped()) {
      // unknown types are in the middle of everything. There is no "not unknown".
      return RTypeFactory.createBoolType(project);
    }
    RType falseType = RTypeFactory.createFalseType(project);
    RType nilType = REmptyType.INSTANCE;
    if (!type.equals(falseType) && !type.equals(nilType) && !type.equals(union(falseType, nilType))) {
      // can produce non-false values
      if (isSubtype(falseType, type) == ThreeState.YES || isSubtype(nilType, type) == ThreeState.YES) {
        // The operand can also be falsy, for example a union containing false, so its negation can
        // be either boolean.
        return RTypeFactory.createBoolType(project);
      }
      // The operand is only ever truthy, so its negation is always false.
      return falseType;
    }
    // The operand is false, nil or their union, so its negation is true.
    return RTypeFactory.createTrueType(project);
  }

  /**
   * Compares the birth symbol's nested FQN with the core Array name. For a union or intersection,
   * only the first member decides.
   */
  public static boolean isArrayType(@NotNull RType type) {
    final Symbol symbol = getBirthTypeSymbol(type);
    return symbol != null && symbol.getFQNWithNesting().equals(CoreFqns.ARRAY);
  }

  /**
   * A union counts as boolean only when every member is boolean. Any other type must itself be an
   * RBooleanType.
   */
  public static boolean isBoolType(@NotNull RType type) {
    if (type instanceof RUnionType) {
      return ContainerUtil.and(((RUnionType)type).getTypes(), RTypeUtil::isBoolType);
    }
    return type instanceof RBooleanType;
  }

  /**
   * Same check as `isArrayType`, against the core String name.
   */
  public static boolean isStringType(@NotNull RType type) {
    final Symbol symbol = getBirthTypeSymbol(type);
    return symbol != null && symbol.getFQNWithNesting().equals(CoreFqns.STRING);
  }

  /**
   * Unwraps delegated types and follows the first member of unions and intersections. Returns the
   * symbol when the result is a symbol type, else null. For example, a union [Array, Hash] gives
   * the Array symbol.
   */
  @Nullable
  public static Symbol getBirthTypeSymbol(@Nullable RType type) {
    type = getOriginalType(type);
    return ObjectUtils.doIfCast(type, RSymbolType.class, RSymbolType::getSymbol);
  }

  /**
   * Module and class types use CLASS access; anything else, including null, uses INSTANCE.
   */
  @NotNull
  public static Access getBirthTypeAccess(@Nullable RType type) {
    return type instanceof RModuleType ? Access.CLASS : Access.INSTANCE;
  }

  // names without ':' may also denote primitive types
  @NotNull
  public static RSymbolBasedTypeComputable createTypeByNameComputable(final String typeBirthClassQualifiedName) {
    // The name is resolved lazily, in the project of the symbol passed to `getType`, so one
    // computable can serve several projects.
    return new RSymbolBasedTypeComputable() {
      @NotNull
      @Override
      public RType getType(@NotNull Symbol symbol) {
        // Resolution by qualified name is tried first, and any non-empty result is returned at
        // once.
        RType type = RTypeFactory.createTypeByFQN(symbol.getProject(), typeBirthClassQualifiedName);
        if (type != REmptyType.INSTANCE) {
          assert type != null;
          return type;
        }

        // Only names with no ':' are tried as primitive types; a name such as `Foo::Bar` that
        // fails to resolve goes straight to the empty type.
        if (typeBirthClassQualifiedName.indexOf(':') <= -1) {
          type = RTypeFactory.createTypeForPrimitiveTypes(symbol.getProject(), typeBirthClassQualifiedName, null);
          if (type != null) {
            assert type != null;
            return type;
          }
        }

        return REmptyType.INSTANCE;
      }
    };
  }

  /**
   * Creates dynamic type.
   */
  public static RDynamicType createDynamicType(final Symbol symbol) {
    // Builds a dynamic type for the symbol and registers its dynamic members with a condition that
    // accepts every candidate.
    final RDynamicType type = new RDynamicType(symbol);
    type.addDynamicMembers(Conditions.alwaysTrue());
    return type;
  }

  /**
   * Its `getType` returns the empty type for any symbol.
   */
  public static RSymbolBasedTypeComputable createEmptyTypeComputable() {
    return new RSymbolBasedTypeComputable() {
      @Override
      public RType getType(@NotNull Symbol symbol) {
        return REmptyType.INSTANCE;
      }
    };
  }

  /**
   * Each `getType` call builds a fresh dynamic type for the given symbol. The return types of its
   * members are computed by the supplied computable.
   */
  public static RSymbolBasedTypeComputable createDynamicTypeComputable(@NotNull final RSymbolBasedTypeComputable membersReturnTypeComputable) {
    return new RSymbolBasedTypeComputable() {
      @NotNull
      @Override
      public RType getType(@NotNull Symbol symbol) {
        final RDynamicType type = createDynamicType(symbol);
        type.setMembersReturnTypeComputable(membersReturnTypeComputable);
        return type;
      }
    };
  }

  /**
   * Three-valued subtype test; UNSURE means the relation could not be decided. Null or empty on
   * either side is UNSURE. Frozen wrappers are removed one level, and equal types are YES. The
   * ordered contributors are tried next, and the first answer that is not UNSURE is returned.
   * Finally, delegated types are unwrapped from the original arguments and the test recurses.
   */
  @NotNull
  public static ThreeState isSubtype(@Nullable RType childType, @Nullable RType parentType) {
    if (isNullOrEmpty(childType) || isNullOrEmpty(parentType)) {
      return UNSURE;
    }
    final RType child = childType instanceof RFrozenType ? ((RFrozenType)childType).getOriginalType() : childType;
    final RType parent = parentType instanceof RFrozenType ? ((RFrozenType)parentType).getOriginalType() : parentType;

    if (child.equals(parent)) {
      return YES;
    }

    // Each contributor returns UNSURE for pairs outside its kind, so the order of the list decides
    // which contributor answers a pair several could handle.
    for (BiFunction<RType, RType, ThreeState> contributor : IsSubtypeContributors.ALL_CONTRIBUTORS) {
      final ThreeState result = contributor.apply(child, parent);
      if (result != UNSURE) {
        return result;
      }
    }

    // Recursion continues with the still-frozen argument on the other side; the frozen wrapper is
    // removed again at the next level.
    if (childType instanceof RDelegatedType) {
      return isSubtype(((RDelegatedType)childType).getOriginalType(), parentType);
    }
    if (parentType instanceof RDelegatedType) {
      return isSubtype(childType, ((RDelegatedType)parentType).getOriginalType());
    }

    return UNSURE;
  }

  /**
   * Per-kind subtype rules consulted by `isSubtype`. Each rule recurses through
   * `RTypeUtil.isSubtype` for nested types.
   */
  private static class IsSubtypeContributors {

    /**
     * Order is significant: the symbol-type rule runs before the union, intersection, hash,
     * collection, duck and module rules.
     */
    private static final List<BiFunction<RType, RType, ThreeState>> ALL_CONTRIBUTORS =
      List.of(IsSubtypeContributors::rSymbolTypeIsSubtypeOf,
              IsSubtypeContributors::rUnionTypeIsSubtypeOf,
              IsSubtypeContributors::rIntersectionTypeIsSubtypeOf,
              IsSubtypeContributors::rHashTypeIsSubtypeOf,
              IsSubtypeContributors::rCollectionTypeBaseIsSubtypeOf,
              IsSubtypeContributors::rDuckTypeIsSubtypeOf,
              IsSubtypeContributors::rModuleTypeIsSubtypeOf);

    /**
     * True for equal symbols, or when some cached ancestor of the child has the same full nested
     * path as the parent. The `endsWith` test on the ancestor's simple name is a cheap filter
     * applied before the full path is compared. For parent `A::B`, only ancestors named `B` are
     * compared.
     */
    private static boolean isSubtypeTraversingHierarchy(@NotNull final Symbol child, @NotNull final Symbol parent) {
      if (child.equals(parent)) {
        return true;
      }
      final String parentFullPath = parent.getFQNWithNesting().getFullPath();
      return ContainerUtil.exists(SymbolHierarchy.getAncestorsCaching(child, null), ancestor -> {
        final Symbol symbol = ancestor.getSymbol();
        final String name = symbol.getName();
        if (name != null && parentFullPath.endsWith(name)) {
          return symbol.getFQNWithNesting().getFullPath().equals(parentFullPath);
        }
        return false;
      });
    }

    /**
     * Compares type arguments pairwise, and any NO returns NO at once; UNSURE arguments do not
     * block. Otherwise the symbols alone decide, by walking the hierarchy, so a YES or NO is
     * always returned once both sides are symbol types.
     */
    @NotNull
    private static ThreeState rSymbolTypeIsSubtypeOf(@NotNull final RType child, @NotNull final RType parent) {
      if (!(parent instanceof RSymbolType) || !(child instanceof RSymbolType)) {
        return UNSURE;
      }

      // inspect each type argument
      List<Pair<RubyVariance, RType>> parentArgs = ((RSymbolType)parent).getTypeArguments();
      List<Pair<RubyVariance, RType>> childArgs = ((RSymbolType)child).getTypeArguments();
      // Arguments beyond the shorter of the two lists are ignored.
      for (int i = 0; i < Math.min(parentArgs.size(), childArgs.size()); i++) {
        Pair<RubyVariance, RType> parentArg = parentArgs.get(i);
        Pair<RubyVariance, RType> childArg = childArgs.get(i);
        if (isTypeArgumentSubtype(childArg, parentArg) == NO) {
          return NO;
        }
      }

      // resolve symbols to check conformance
      return fromBoolean(isSubtypeTraversingHierarchy(((RSymbolType)child).getSymbol(), ((RSymbolType)parent).getSymbol()));
    }

    /**
     * Compares one type argument of each side. Differing variances give UNSURE. Frozen status is
     * cleared before comparing.
     */
    @NotNull
    private static ThreeState isTypeArgumentSubtype(@NotNull final Pair<RubyVariance, RType> child, @NotNull final Pair<RubyVariance, RType> parent) {
      if (child.getFirst() != parent.getFirst()) {
        return UNSURE;
      }

      RType childArg = RFrozenType.clearFrozenStatus(child.getSecond());
      RType parentArg = RFrozenType.clearFrozenStatus(parent.getSecond());

      // INVARIANT is YES when the arguments are equal or either is unknown, and NO otherwise.
      // COVARIANT needs child ≤ parent, and CONTRAVARIANT reverses the test.
      return switch (parent.getFirst()) {
        case INVARIANT -> fromBoolean(isNullOrEmpty(childArg) || isNullOrEmpty(parentArg) || childArg.equals(parentArg));
        case COVARIANT -> isSubtype(childArg, parentArg);
        case CONTRAVARIANT -> isSubtype(parentArg, childArg);
      };
    }

    /**
     * Every child member must be a YES subtype of some parent member. A non-union side counts as a
     * one-member union. At the first child member with no YES match, the result is UNSURE if any
     * comparison for it was UNSURE, else NO. For example, child A|B against parent A: A matches, B
     * against A is NO, so the result is NO.
     */
    @NotNull
    private static ThreeState rUnionTypeIsSubtypeOf(@NotNull RType child, @NotNull RType parent) {
      //at least one must be a union type, else exit
      if (!(parent instanceof RUnionType) && !(child instanceof RUnionType)) {
        return UNSURE;
      }

      //flatMap
      Collection<RType> _child = child instanceof RUnionType ? ((RUnionType)child).getTypes() : Collections.singleton(child);
      Collection<RType> _parent = parent instanceof RUnionType ? ((RUnionType)parent).getTypes() : Collections.singleton(parent);

      // The labeled loop lets a YES match move straight to the next child member.
      Collection<RType> parentTypes = _parent;
      childLoop:
      for (RType childType : _child) {
        boolean isAnyUnsure = false;
        for (final RType parentType : parentTypes) {
          final ThreeState result = RTypeUtil.isSubtype(childType, parentType);
          if (result == UNSURE) {
            isAnyUnsure = true;
          }
          else if (result == YES) {
            continue childLoop;
          }
        }

        if (isAnyUnsure) {
          return UNSURE;
        }

        return NO;
      }

      return YES;
    }

    /**
     * A child part that is a YES subtype of every parent part makes the whole pair YES. A part
     * with any NO result is skipped, and any other part marks the result unsure. With no matching
     * part, the result is UNSURE if some part was unsure, else NO. For example, child A&B against
     * parent A is YES through A.
     */
    @NotNull
    private static ThreeState rIntersectionTypeIsSubtypeOf(@NotNull final RType child, @NotNull final RType parent) {
      if (!(parent instanceof RIntersectionType) && !(child instanceof RIntersectionType)) {
        return UNSURE;
      }
      boolean isAnyUnsure = false;
      final Collection<RType> children = child instanceof RIntersectionType ? ((RIntersectionType)child).getTypes() : List.of(child);
      final Collection<RType> parents = parent instanceof RIntersectionType ? ((RIntersectionType)parent).getTypes() : List.of(parent);
      for (final RType childCandidate : children) {

        final Set<ThreeState> subtypes = ContainerUtil.map2Set(parents, parentCandidate -> RTypeUtil.isSubtype(childCandidate, parentCandidate));
        // `getOnlyItem` is YES only when the set of results is exactly {YES}; a mix such as {YES,
        // UNSURE} holds two items and gives null.
        if (ContainerUtil.getOnlyItem(subtypes) == YES) return YES;

        if (subtypes.contains(NO)) {
          continue;
        }

        isAnyUnsure = true;
      }
      return isAnyUnsure ? UNSURE : NO;
    }

    /**
     * Both sides must be hash types. Key types are compared first, and only a YES on keys lets the
     * value types decide. An unknown key or value type on either side gives UNSURE.
     */
    @NotNull
    private static ThreeState rHashTypeIsSubtypeOf(@NotNull final RType child, @NotNull final RType parent) {
      if (!(parent instanceof RHashType) || !(child instanceof RHashType)) {
        return UNSURE;
      }

      final RType childKeyType = ((RHashType)child).getKeyType();
      final RType parentKeyType = ((RHashType)parent).getKeyType();
      // key types must be subtypes
      if (isNullOrEmpty(childKeyType) || isNullOrEmpty(parentKeyType)) {
        return UNSURE;
      }
      // A key result of NO or UNSURE is returned as the answer for the whole hash.
      final ThreeState state = RTypeUtil.isSubtype(childKeyType, parentKeyType);
      if (state != YES) {
        return state;
      }

      // covariance between value types is required
      final RType childValueType = ((RHashType)child).getValueType();
      final RType parentValueType = ((RHashType)parent).getValueType();

      if (isNullOrEmpty(childValueType) || isNullOrEmpty(parentValueType)) {
        return UNSURE;
      }
      return RTypeUtil.isSubtype(childValueType, parentValueType);
    }

    /**
     * Handles non-hash collections. The original collection types must be YES subtypes before the
     * element types are compared.
     */
    @NotNull
    private static ThreeState rCollectionTypeBaseIsSubtypeOf(@NotNull final RType child, @NotNull final RType parent) {
      if (!(parent instanceof RCollectionTypeBase) || !(child instanceof RCollectionTypeBase)) {
        return UNSURE;
      }

      // Hash types are left to the hash rule, which runs earlier in the list.
      if (child instanceof RHashType || parent instanceof RHashType) {
        return UNSURE;
      }

      //check original type subtyping
      final ThreeState originalIsSubtype = RTypeUtil.isSubtype(((RCollectionTypeBase)child).getOriginalType(),
                                                               ((RCollectionTypeBase)parent).getOriginalType());
      if (originalIsSubtype != YES) {
        return originalIsSubtype;
      }

      RType childIndexType = ((RCollectionTypeBase)child).getEachType();
      RType parentIndexType = ((RCollectionTypeBase)parent).getEachType();
      // Falls back to the index types only when both each-types are unknown. A single unknown
      // each-type is not replaced and gives UNSURE below.
      if (isNullOrEmpty(childIndexType) && isNullOrEmpty(parentIndexType)) {
        childIndexType = ((RCollectionTypeBase)child).getIndexType();
        parentIndexType = ((RCollectionTypeBase)parent).getIndexType();
      }
      if (isNullOrEmpty(childIndexType) || isNullOrEmpty(parentIndexType)) {
        return UNSURE;
      }

      return RTypeUtil.isSubtype(childIndexType, parentIndexType);
    }

    /**
     * When the parent is a duck type, every named member of the parent must exist on the child, by
     * name, under any filter. A nameless parent member makes the result NO. Past the guard the
     * answer is always YES or NO.
     */
    @NotNull
    private static ThreeState rDuckTypeIsSubtypeOf(@NotNull final RType child, @NotNull final RType parent) {
      if (!(parent instanceof RDuckType)) {
        return UNSURE;
      }

      // A Ref is used because the member callback cannot assign a local variable; once it is
      // false, the remaining members are skipped.
      final Ref<Boolean> isSubtype = new Ref<>(true);

      parent.processMembers(ACCEPT_ALL, null, it -> {
        ProgressManager.checkCanceled();

        if (!isSubtype.get()) {
          return;
        }

        final String name = it.getName();
        // A child lacking a member the parent requires means the child is not a subtype.
        if (name == null || child.getMemberForName(name, ACCEPT_ALL, null) == null) {
          isSubtype.set(false);
        }
      });

      return fromBoolean(isSubtype.get());
    }

    /**
     * Handles pairs where at least one side is a module or class type. Generic-less parents accept
     * any module type, generic-less children are undecided against generic parents, and otherwise
     * the original types are compared. A mixed pair compares the birth symbols through the
     * hierarchy.
     */
    @SuppressWarnings("UastIncorrectHardcodedStringUsage")
    @NotNull
    private static ThreeState rModuleTypeIsSubtypeOf(@NotNull final RType child, @NotNull final RType parent) {
      if (!(child instanceof RModuleType) && !(parent instanceof RModuleType)) {
        return UNSURE;
      }

      if (child instanceof RModuleType && parent instanceof RModuleType) {
        if (((RModuleType)parent).isWithoutGenericType()) {
          return YES;
        }
        if (((RModuleType)child).isWithoutGenericType()) {
          return UNSURE;
        }

        // class cannot be considered as a subtype of object with generic type
        if (!(child instanceof RClassType) && parent instanceof RClassType) {
          // A module type is never a subtype of a class type with a generic argument.
          return NO;
        }

        return isSubtype(((RModuleType)child).getOriginalType(), ((RModuleType)parent).getOriginalType());
      }
      else {
        // The module side contributes its class or module symbol, and the other side contributes
        // its birth symbol. Either one missing gives UNSURE.
        final Symbol childBirthType = child instanceof RModuleType ? ((RModuleType)child).getClassOrModuleSymbol(null) : getBirthTypeSymbol(child);
        final Symbol parentBirthType = parent instanceof RModuleType ? ((RModuleType)parent).getClassOrModuleSymbol(null) : getBirthTypeSymbol(parent);

        if (childBirthType == null || parentBirthType == null) {
          return UNSURE;
        }

        // traverse hierarchy to resolve equality
        // class A
        //    def foo(b : A.class)
        //    end
        // end
        return fromBoolean(isSubtypeTraversingHierarchy(childBirthType, parentBirthType));
      }
    }
  }

  /**
   * Returns null instead of the empty type when there is no covering expression or its type is
   * empty, so callers test only for null.
   */
  @Nullable
  public static RType getCoveringExpressionType(@Nullable final PsiElement element) {
    final RExpression originalExpression = RubyPsiUtil.getCoveringExpression(element);
    if (originalExpression != null) {
      final RType type = originalExpression.getType();
      if (type != REmptyType.INSTANCE) {
        return type;
      }
    }
    return null;
  }

  /**
   * An expression supplies its own type, and a hash association is typed as a one-pair hash type.
   * Anything else, including null, gives the empty type.
   */
  @NotNull
  public static RType getType(@Nullable PsiElement element) {
    if (element instanceof RExpression) {
      return ((RExpression)element).getType();
    }
    else if (element instanceof RAssoc) {
      final RAssoc assoc = (RAssoc)element;
      final Project project = element.getProject();
      // A label-style key is typed as a Symbol. Any other key takes the type of its key
      // expression.
      final RType keyType = assoc.getKey() instanceof RAssocKey? RTypeFactory.createSymbolType(project) : getType(assoc.getKey());
      final RType valueType;

      if (assoc.getValue() != null) {
        valueType = getType(assoc.getValue());
      }
      else if (assoc.getKey() != null) {
        // A key without a value resolves the key's value references. The type of the first
        // resolved target is used, or the empty type when nothing resolves.
        valueType = Arrays.stream(assoc.getKey().getReferences())
          .mapMulti(StreamUtil.select(RAssocKeyValueReference.class))
          .flatMap(it -> Arrays.stream(it.multiResolve(false)))
          .map(ResolveResult::getElement)
          .map(RTypeUtil::getType)
          .findFirst()
          .orElse(REmptyType.INSTANCE);
      }
      else {
        valueType = REmptyType.INSTANCE;
      }

      final RType hashType = RTypeFactory.createHashType(project, keyType, valueType);
      assert hashType != null;
      return hashType;
    }
    return REmptyType.INSTANCE;
  }

  /**
   * A MultiSymbol yields the union of its members' types, skipping members with no type. A
   * callable symbol in a call context prefers the call-specific type when one exists. A typed
   * symbol otherwise uses CLASS context when its type is a class or module, else INSTANCE; any
   * other symbol gives null.
   */
  @Nullable
  public static RType getTypeFromTypedSymbol(@Nullable final PsiElement contextElement, @NotNull final Symbol symbol) {
    if (symbol instanceof MultiSymbol) {
      return union(ContainerUtil.mapNotNull(((MultiSymbol)symbol).getSymbols(),
                              it -> getTypeFromTypedSymbol(contextElement, it)));
    }
    else if (symbol instanceof CallableSymbol && contextElement instanceof RCall) {
      final RType type = ((CallableSymbol)symbol).getCallType((RCall)contextElement);
      if (type != null) {
        return type;
      }
    }
    // Also reached when a callable symbol's call type was null or there was no call context.
    if (symbol instanceof TypedSymbol) {
      final Context symbolContext = SymbolUtil.isClassOrModuleSymbol(symbol.getType()) ? Context.CLASS : Context.INSTANCE;
      return ((TypedSymbol)symbol).getType(symbolContext);
    }
    return null;
  }

  /**
   * Only typed symbols carry nilability; every other symbol is UNSURE.
   */
  @NotNull
  public static ThreeState getNilabilityFromSymbol(@NotNull final Symbol symbol) {
    return symbol instanceof TypedSymbol ? ((TypedSymbol)symbol).getNilability() : ThreeState.UNSURE;
  }

  /**
   * Recurses through delegated wrappers. Unions and intersections become a MultiSymbol of their
   * members' symbols, skipping members that have none; types of any other kind give null.
   */
  @Nullable
  public static Symbol extractSymbolOrMultiSymbol(@NotNull RType type) {
    if (type instanceof RSymbolType) {
      return ((RSymbolType)type).getSymbol();
    }
    else if (type instanceof RDelegatedType) {
      return extractSymbolOrMultiSymbol(((RDelegatedType)type).getOriginalType());
    }
    else if (type instanceof RUnionType) {
      return MultiSymbol.of(
        ContainerUtil.mapNotNull(((RUnionType)type).getTypes(), RTypeUtil::extractSymbolOrMultiSymbol));
    }
    else if (type instanceof RIntersectionType) {
      return MultiSymbol.of(
        ContainerUtil.mapNotNull(((RIntersectionType)type).getTypes(), RTypeUtil::extractSymbolOrMultiSymbol));
    }
    else {
      return null;
    }
  }

  /**
   * Returns the first symbol type found, searching depth first in member order through delegated,
   * union and intersection types; null when none is found.
   */
  @Nullable
  public static RSymbolType extractSymbolType(final RType operandType) {
    if (operandType instanceof RSymbolType) {
      return (RSymbolType)operandType;
    }
    else if (operandType instanceof RDelegatedType) {
      return extractSymbolType(((RDelegatedType)operandType).getOriginalType());
    }
    else if (operandType instanceof RUnionType) {
      return ((RUnionType)operandType).getTypes().stream()
        .map(RTypeUtil::extractSymbolType)
        .filter(Objects::nonNull)
        .findFirst()
        .orElse(null);
    }
    else if (operandType instanceof RIntersectionType) {
      return ((RIntersectionType)operandType).getTypes().stream()
        .map(RTypeUtil::extractSymbolType)
        .filter(Objects::nonNull)
        .findFirst()
        .orElse(null);
    }
    return null;
  }

  /**
   * Each computed type is the type of the reference's receiver, resolved through
   * `createTypeSameAsReceiver`.
   */
  @NotNull
  public static RPsiBasedTypeComputable createReceiverTypeComputable() {
    // This computable is meant for expressions that are references. A non-reference is reported to
    // the log and yields the empty type.
    return new RPsiBasedTypeComputable() {
      @Override
      public RType getType(@NotNull final Symbol callSymbol,
                           @NotNull final RExpression expression) {

        // Logs an error instead of throwing, so type computation continues with the empty type.
        if (!(expression instanceof RReference)) {
          LOG.error("Reference expected for symbol [" + callSymbol.getFQNWithNesting() + "] and expression: " + expression.getText());
          return REmptyType.INSTANCE;
        }

        return createTypeSameAsReceiver((RReference)expression);
      }
    };
  }

  /**
   * Types the reference's receiver through its covering expression. The result is the empty type
   * when there is no receiver or no covering expression.
   */
  public static RType createTypeSameAsReceiver(@NotNull final RReference reference) {
    final RPsiElement receiver = reference.getReceiver();
    if (receiver != null) {
      final RExpression expression = RubyPsiUtil.getCoveringExpression(receiver);
      if (expression != null) {
        return expression.getType();
      }
    }
    return REmptyType.INSTANCE;
  }

  /**
   * Identity check against the empty-type singleton; null also counts as empty.
   */
  public static boolean isNullOrEmpty(@Nullable final RType type) {
    if (type == null || type == REmptyType.INSTANCE) {
      return true;
    }
    return false;
  }

  public static boolean isNotEmpty(@Nullable final RType type) {
    return !isNullOrEmpty(type);
  }

  /**
   * YES means the new type adds information to the origin. For collections, that means the
   * origin's each-type is unknown while the new one is known. For module types, it means the
   * origin lacks a generic argument that the new type has. A frozen origin against a non-frozen
   * new type is compared again after unfreezing. Other pairs are UNSURE.
   */
  public static @NotNull ThreeState isMorePrecise(@Nullable RType origin, @Nullable RType newType) {
    // collection types
    if (origin instanceof RCollectionType && newType instanceof RCollectionType) {
      return fromBoolean(
        RTypeUtil.isNullOrEmpty(((RCollectionType)origin).getEachType()) &&
        RTypeUtil.isNotEmpty(((RCollectionType)newType).getEachType())
      );
    }
    if (origin instanceof RModuleType && newType instanceof RModuleType) {
      return fromBoolean(
        ((RModuleType)origin).isWithoutGenericType() &&
          !((RModuleType)newType).isWithoutGenericType()
      );
    }
    // Only the origin is unfrozen, so frozen String against plain String compares String with
    // String.
    if (origin instanceof RFrozenType
        && !(newType instanceof RFrozenType)) {
      return isMorePrecise(RFrozenType.clearFrozenStatus(origin), newType);
    }

    return UNSURE;
  }

  /**
   * Combines the type and nilability of every expression at which the method's control flow exits.
   * The result is EMPTY when no exit element is an expression.
   */
  @NotNull
  public static RTypeWithNilability inferMethodTypeAndNilabilityByMethodBody(@NotNull final RMethod method) {
    return RControlFlowUtil.findExitInstructions(method.getControlFlow())
      .stream()
      .map(Instruction::getElement)
      .filter(RExpression.class::isInstance)
      .map(RTypeWithNilability::fromPsiElement)
      .reduce(RTypeWithNilability::union)
      .orElse(RTypeWithNilability.EMPTY);
  }


  /**
   * Reads the documented return type from the method symbol's annotation data, converted with the
   * given default nilability. A missing symbol, a non-method symbol, missing annotation data or no
   * return type gives EMPTY.
   */
  @NotNull
  public static RTypeWithNilability inferMethodTypeAndNilabilityByDoc(@Nullable final RMethod method,
                                                                      @NotNull final ThreeState defaultCanBeNil) {
    final Symbol symbol = SymbolUtil.getSymbolByContainer(method);
    return Optional.ofNullable(symbol)
      .filter(RMethodSymbol.class::isInstance)
      .map(it -> ((RMethodSymbol)it).getAnnotationData())
      .map(MethodAnnotationData::getReturnType)
      .map(it -> RTypeWithNilability.fromSerializableType(it, method.getProject(), defaultCanBeNil, method))
      .orElse(RTypeWithNilability.EMPTY);
  }


  /**
   * Flattens nested unions at every depth, so A|(B|C) gives [A, B, C]; intersections stay as
   * single entries.
   */
  @NotNull
  public static List<RType> flattenUnionType(@NotNull RType type) {
    return type instanceof RUnionType
           ? ContainerUtil.flatMap(((RUnionType)type).getTypes(), RTypeUtil::flattenUnionType)
           : List.of(type);
  }

  /**
   * Flattens unions and intersections at every depth, so A|(B&C) gives [A, B, C]; any other type
   * becomes a one-element list.
   */
  @NotNull
  public static List<RType> flattenUnionAndIntersectionType(@NotNull RType type) {
    if (type instanceof RUnionType) {
      return ContainerUtil.flatMap(((RUnionType)type).getTypes(), RTypeUtil::flattenUnionAndIntersectionType);
    }
    else if (type instanceof RIntersectionType) {
      return ContainerUtil.flatMap(((RIntersectionType)type).getTypes(), RTypeUtil::flattenUnionAndIntersectionType);
    }
    else {
      return new SmartList<>(type);
    }
  }

  /**
   * Unwraps delegated types and follows the first member of each union or intersection. A
   * composite with no members yields null.
   */
  @Nullable
  private static RType getOriginalType(@Nullable RType type) {
    if (type instanceof RDelegatedType) {
      return getOriginalType(((RDelegatedType)type).getOriginalType());
    }
    else if (type instanceof RIntersectionType) {
      return getOriginalType(ContainerUtil.getFirstItem(((RIntersectionType)type).getTypes()));
    }
    else if (type instanceof RUnionType) {
      return getOriginalType(ContainerUtil.getFirstItem(((RUnionType)type).getTypes()));
    }
    return type;
  }
}
