// Stand-in for the IDE platform: only the members this program calls.
package com.intellij.codeInsight.completion;

public interface InsertHandler<T> {
  default void handleInsert(InsertionContext context, T item) {
  }
}
