// Stand-in for the IDE platform: only the members this program calls.
package com.intellij.openapi.editor;

public interface Document {
  default long getModificationStamp() {
    return 0;
  }

  CharSequence getCharsSequence();

  default String getText() {
    return getCharsSequence().toString();
  }

  default int getTextLength() {
    return getCharsSequence().length();
  }

  void addDocumentListener(com.intellij.openapi.editor.event.DocumentListener listener);

  default String getText(com.intellij.openapi.util.TextRange range) {
    return range.substring(getText());
  }

  default boolean isWritable() {
    return false;
  }

  default int getLineNumber(int offset) {
    String text = getText().substring(0, offset);
    return (int)text.chars().filter(c -> c == '\n').count();
  }

  default int getLineCount() {
    return getLineNumber(getTextLength()) + 1;
  }

  default int getLineStartOffset(int line) {
    int offset = 0;
    for (int i = 0; i < line; i++) offset = getText().indexOf('\n', offset) + 1;
    return offset;
  }

  /** Editing needs the host's documents: a read-only document here. */
  default void deleteString(int startOffset, int endOffset) {
  }

  /** Editing needs the host's documents: a read-only document here. */
  default void replaceString(int startOffset, int endOffset, CharSequence text) {
  }

  /** Editing needs the host's documents: a read-only document here. */
  default void insertString(int offset, CharSequence text) {
  }
}
