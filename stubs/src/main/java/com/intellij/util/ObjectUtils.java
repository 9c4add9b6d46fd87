// Stand-in for the IDE platform: only the members this program calls.
package com.intellij.util;

public final class ObjectUtils {
  public static <T> T notNull(T value, T defaultValue) {
    return value != null ? value : defaultValue;
  }

  public static <T> T tryCast(Object obj, Class<T> clazz) {
    return clazz.isInstance(obj) ? clazz.cast(obj) : null;
  }

  public static <T> T chooseNotNull(T first, T second) {
    return first != null ? first : second;
  }

  public static <T, R> R doIfNotNull(T value, java.util.function.Function<? super T, ? extends R> function) {
    return value == null ? null : function.apply(value);
  }

  public static <T, V> V doIfCast(Object value, Class<T> clazz, java.util.function.Function<? super T, ? extends V> function) {
    return clazz.isInstance(value) ? function.apply(clazz.cast(value)) : null;
  }

  public static <T> T nullizeByCondition(T obj, java.util.function.Predicate<? super T> condition) {
    return condition.test(obj) ? null : obj;
  }

  public static <T> T coalesce(T first, T second) {
    return first != null ? first : second;
  }
}
