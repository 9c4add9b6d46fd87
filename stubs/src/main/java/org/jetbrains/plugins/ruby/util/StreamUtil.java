// Stand-in for the Ruby plugin's SDK, run and gem model: only the members this program calls.
package org.jetbrains.plugins.ruby.util;

import java.util.function.BiConsumer;
import java.util.function.Consumer;

public final class StreamUtil {
  public static <T> BiConsumer<Object, Consumer<T>> select(Class<T> type) {
    return (item, sink) -> {
      if (type.isInstance(item)) sink.accept(type.cast(item));
    };
  }
}
