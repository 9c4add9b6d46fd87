// Stand-in for the IDE platform: only the members this program calls.
package com.intellij.util;

import java.util.Collection;

/**
 * Unlike the platform, mergeArrays always copies, even when one array is empty.
 */
public final class ArrayUtil {
  public static Object[] toObjectArray(Collection<?> collection) {
    return collection.toArray();
  }

  public static <T> T getFirstElement(T[] array) {
    return array == null || array.length == 0 ? null : array[0];
  }

  public static boolean isEmpty(Object[] array) {
    return array == null || array.length == 0;
  }

  public static <T> T[] mergeArrays(T[] first, T[] second) {
    T[] result = java.util.Arrays.copyOf(first, first.length + second.length);
    System.arraycopy(second, 0, result, first.length, second.length);
    return result;
  }

  public static String[] toStringArray(Collection<String> collection) {
    return collection.toArray(new String[0]);
  }
}
