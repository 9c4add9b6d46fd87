// Stand-in for the IDE platform: only the members this program calls.
package com.intellij.openapi.editor;

public interface CaretModel {
  int getOffset();

  default void moveToOffset(int offset) {
  }

  default void moveCaretRelatively(int columnShift, int lineShift, boolean withSelection, boolean blockSelection, boolean scrollToCaret) {
  }
}
