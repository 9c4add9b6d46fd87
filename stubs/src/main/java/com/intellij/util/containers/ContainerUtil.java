// Stand-in for the IDE platform: only the members this program calls.
package com.intellij.util.containers;

import java.util.Collections;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

/**
 * Builds and queries plain collections. createConcurrentSoftValueMap, like the soft-key one, gives
 * an ordinary map whose values the collector never reclaims. prepend builds its head with List.of,
 * so a null among the values throws NullPointerException. concat copies both lists into a new
 * mutable list, where the platform returns a read-only view over them.
 */
public final class ContainerUtil {
  public static <T> List<T> createMaybeSingletonList(T element) {
    return element == null ? Collections.emptyList() : Collections.singletonList(element);
  }

  /** Soft references are left to the host's collections: a plain concurrent map here. */
  public static <K, V> ConcurrentMap<K, V> createConcurrentSoftKeySoftValueMap() {
    return new java.util.concurrent.ConcurrentHashMap<>();
  }

  public static <T> List<T> findAll(Collection<? extends T> items, Predicate<? super T> condition) {
    return filter(items, condition);
  }

  public static <T> List<T> createConcurrentList() {
    return new java.util.concurrent.CopyOnWriteArrayList<>();
  }

  public static <K, V> ConcurrentMap<K, V> createConcurrentSoftValueMap() {
    return new ConcurrentHashMap<>();
  }

  public static <T> T find(Iterable<? extends T> items, Predicate<? super T> condition) {
    for (T item : items) {
      if (condition.test(item)) return item;
    }
    return null;
  }

  @SafeVarargs
  public static <T> void addAll(Collection<? super T> collection, T... items) {
    Collections.addAll(collection, items);
  }

  public static <T> T getFirstItem(Collection<? extends T> items) {
    return getFirstItem(items, null);
  }

  public static <T> T getFirstItem(Collection<? extends T> items, T defaultResult) {
    if (items == null || items.isEmpty()) return defaultResult;
    Iterator<? extends T> iterator = items.iterator();
    return iterator.next();
  }

  public static <T> T getLastItem(List<? extends T> items) {
    return items == null || items.isEmpty() ? null : items.get(items.size() - 1);
  }

  public static <T, V> List<V> map(Collection<? extends T> items, Function<? super T, ? extends V> mapping) {
    List<V> result = new ArrayList<>(items.size());
    for (T item : items) result.add(mapping.apply(item));
    return result;
  }

  public static <T> List<T> filter(Collection<? extends T> items, Predicate<? super T> condition) {
    List<T> result = new ArrayList<>();
    for (T item : items) if (condition.test(item)) result.add(item);
    return result;
  }

  @SafeVarargs
  public static <T> List<T> prepend(List<? extends T> list, T... values) {
    List<T> result = new java.util.ArrayList<>(List.of(values));
    result.addAll(list);
    return result;
  }

  public static <T> boolean exists(Iterable<? extends T> items, Predicate<? super T> condition) {
    for (T item : items) {
      if (condition.test(item)) return true;
    }
    return false;
  }

  public static <T> List<T> concat(List<? extends T> first, List<? extends T> second) {
    List<T> result = new ArrayList<>(first);
    result.addAll(second);
    return result;
  }

  public static <T> T getOnlyItem(Collection<? extends T> items) {
    return items.size() == 1 ? items.iterator().next() : null;
  }

  public static <T> T getOnlyItem(Collection<? extends T> items, T defaultResult) {
    return items.size() == 1 ? items.iterator().next() : defaultResult;
  }

  public static <T> void addIfNotNull(Collection<? super T> result, T element) {
    if (element != null) result.add(element);
  }

  public static <T> boolean and(Collection<? extends T> items, Predicate<? super T> condition) {
    for (T item : items) {
      if (!condition.test(item)) return false;
    }
    return true;
  }

  public static <T> boolean or(Collection<? extends T> items, Predicate<? super T> condition) {
    return exists(items, condition);
  }

  public static <T, V> List<V> flatMap(Iterable<? extends T> items, Function<? super T, ? extends List<? extends V>> mapping) {
    List<V> result = new java.util.ArrayList<>();
    for (T item : items) result.addAll(mapping.apply(item));
    return result;
  }

  public static <T, V> java.util.Set<V> map2Set(Collection<? extends T> items, Function<? super T, ? extends V> mapping) {
    java.util.Set<V> result = new java.util.HashSet<>();
    for (T item : items) result.add(mapping.apply(item));
    return result;
  }

  public static <T, V> List<V> mapNotNull(Collection<? extends T> items, Function<? super T, ? extends V> mapping) {
    List<V> result = new java.util.ArrayList<>();
    for (T item : items) addIfNotNull(result, mapping.apply(item));
    return result;
  }

  public static <T> Collection<T> intersection(Collection<? extends T> collection1, Collection<? extends T> collection2) {
    List<T> result = new java.util.ArrayList<>();
    for (T t : collection1) {
      if (collection2.contains(t)) result.add(t);
    }
    return result;
  }
}
