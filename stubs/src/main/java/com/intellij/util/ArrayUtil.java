// Stand-in for the IDE platform: only the members this program calls.
package com.intellij.util;

import java.util.Collection;

public final class ArrayUtil {
  public static Object[] toObjectArray(Collection<?> collection) {
    return collection.toArray();
  }

  public static <T> T getFirstElement(T[] array) {
    return array == null || array.length == 0 ? null : array[0];
  }
}
