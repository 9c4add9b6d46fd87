// Stand-in for the IDE platform: only the members this program calls.
package com.intellij.openapi.util.io;

import com.intellij.openapi.util.ThrowableComputable;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public final class DataInputOutputUtilRt {
  public interface ThrowableConsumer<T, E extends Throwable> {
    void consume(T t) throws E;
  }

  public static <T> void writeSeq(com.intellij.psi.stubs.StubOutputStream out, Collection<? extends T> collection,
                                  ThrowableConsumer<? super T, IOException> writeElement) throws IOException {
    out.writeVarInt(collection.size());
    for (T t : collection) writeElement.consume(t);
  }

  public static <T> List<T> readSeq(com.intellij.psi.stubs.StubInputStream in, ThrowableComputable<? extends T, IOException> readElement) throws IOException {
    int size = in.readVarInt();
    List<T> result = new ArrayList<>(size);
    for (int i = 0; i < size; i++) result.add(readElement.compute());
    return result;
  }
}
