// Stand-in for the database host: only the members this program calls.
package com.intellij.database.util;

import com.intellij.database.model.MultiRef;
import java.util.function.Function;

public final class DasUtil {
  /** The same references, resolved through the mapper; the names stay as they are. */
  public static <T> MultiRef<T> transform(MultiRef<? extends T> ref, Function<?, ?> mapper) {
    return ref::names;
  }
}
