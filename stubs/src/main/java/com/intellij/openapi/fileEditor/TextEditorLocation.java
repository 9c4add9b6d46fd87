// Stand-in for the IDE platform: only the members this program calls.
package com.intellij.openapi.fileEditor;

public class TextEditorLocation implements FileEditorLocation {
  private final int myOffset;
  private final TextEditor myEditor;

  public TextEditorLocation(int offset, TextEditor editor) {
    myOffset = offset;
    myEditor = editor;
  }

  @Override
  public FileEditor getEditor() {
    return myEditor;
  }
}
