// Stand-in for the IDE platform: only the members this program calls.
package com.intellij.openapi.editor.impl.event;

import com.intellij.openapi.editor.ex.RangeHighlighterEx;

public interface MarkupModelListener {
  default void afterRemoved(RangeHighlighterEx highlighter) {
  }
}
