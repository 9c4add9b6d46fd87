// Stand-in for the IDE platform: only the members this program calls.
package com.intellij.util.containers;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.function.Predicate;

/** A list with chained queries; each query gives a new one. */
public final class JBIterable<E> implements Iterable<E> {
  private final List<E> myItems;

  private JBIterable(List<E> items) {
    myItems = items;
  }

  /**
   * from copies the items at once, so later changes to the source are not seen; the platform's
   * JBIterable is lazy and reads the source on each iteration.
   */
  public static <E> JBIterable<E> from(Iterable<? extends E> items) {
    List<E> list = new ArrayList<>();
    if (items != null) items.forEach(list::add);
    return new JBIterable<>(list);
  }

  public static <E> JBIterable<E> empty() {
    return new JBIterable<>(new ArrayList<>());
  }

  @Override
  public Iterator<E> iterator() {
    return myItems.iterator();
  }

  public JBIterable<E> filter(Predicate<? super E> condition) {
    List<E> list = new ArrayList<>();
    for (E e : myItems) if (condition.test(e)) list.add(e);
    return new JBIterable<>(list);
  }

  public <T> JBIterable<T> filter(Class<T> type) {
    List<T> list = new ArrayList<>();
    for (E e : myItems) if (type.isInstance(e)) list.add(type.cast(e));
    return new JBIterable<>(list);
  }

  public JBIterable<E> skip(int count) {
    return new JBIterable<>(new ArrayList<>(myItems.subList(Math.min(count, myItems.size()), myItems.size())));
  }

  public JBIterable<E> takeWhile(Predicate<? super E> condition) {
    List<E> list = new ArrayList<>();
    for (E e : myItems) {
      if (!condition.test(e)) break;
      list.add(e);
    }
    return new JBIterable<>(list);
  }

  public E first() {
    return myItems.isEmpty() ? null : myItems.get(0);
  }

  public E last() {
    return myItems.isEmpty() ? null : myItems.get(myItems.size() - 1);
  }

  public boolean isEmpty() {
    return myItems.isEmpty();
  }

  public List<E> toList() {
    return new ArrayList<>(myItems);
  }
}
