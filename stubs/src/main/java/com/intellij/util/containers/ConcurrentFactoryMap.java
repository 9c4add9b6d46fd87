// Stand-in for the IDE platform: only the members this program calls.
package com.intellij.util.containers;

import java.util.AbstractMap;
import java.util.Set;
import java.util.concurrent.ConcurrentMap;
import java.util.function.Function;
import java.util.function.Supplier;

/**
 * A map that creates the value of a missing key with its factory.
 */
public final class ConcurrentFactoryMap<K, V> extends AbstractMap<K, V> implements ConcurrentMap<K, V> {
  private final Function<? super K, ? extends V> myFactory;
  private final ConcurrentMap<K, V> myMap;

  private ConcurrentFactoryMap(Function<? super K, ? extends V> factory, ConcurrentMap<K, V> map) {
    myFactory = factory;
    myMap = map;
  }

  public static <K, V> ConcurrentMap<K, V> create(Function<? super K, ? extends V> factory, Supplier<? extends ConcurrentMap<K, V>> mapCreator) {
    return new ConcurrentFactoryMap<>(factory, mapCreator.get());
  }

  @Override
  @SuppressWarnings("unchecked")
  public V get(Object key) {
    // A null from the factory is not stored here, so each get of that key calls the factory again;
    // the platform keeps a null marker and calls it once.
    V value = myMap.get(key);
    if (value == null) {
      value = myFactory.apply((K)key);
      if (value != null) {
        V previous = myMap.putIfAbsent((K)key, value);
        if (previous != null) value = previous;
      }
    }
    return value;
  }

  @Override
  public V put(K key, V value) {
    return myMap.put(key, value);
  }

  @Override
  public V remove(Object key) {
    return myMap.remove(key);
  }

  @Override
  public Set<Entry<K, V>> entrySet() {
    return myMap.entrySet();
  }

  @Override
  public V putIfAbsent(K key, V value) {
    return myMap.putIfAbsent(key, value);
  }

  @Override
  public boolean remove(Object key, Object value) {
    return myMap.remove(key, value);
  }

  @Override
  public boolean replace(K key, V oldValue, V newValue) {
    return myMap.replace(key, oldValue, newValue);
  }

  @Override
  public V replace(K key, V value) {
    return myMap.replace(key, value);
  }
}
