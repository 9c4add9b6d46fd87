// Stand-in for the IDE platform: only the members this program calls.
package com.intellij.injected.editor;

import com.intellij.openapi.editor.Document;

public interface DocumentWindow extends Document {
  boolean isValid();

  boolean containsRange(int hostStart, int hostEnd);
}
