// Stand-in for the IDE platform: only the members this program calls.
package com.intellij.openapi.editor.impl;

import com.intellij.openapi.editor.Document;
import com.intellij.openapi.editor.event.DocumentListener;

/** A document over fixed text. */
public class DocumentImpl implements Document {
  private final CharSequence myText;
  private boolean myReadOnly;

  public DocumentImpl(CharSequence text, boolean forUseInNonAWTThread) {
    myText = text;
  }

  @Override
  public CharSequence getCharsSequence() {
    return myText;
  }

  @Override
  public void addDocumentListener(DocumentListener listener) {
  }

  public void setReadOnly(boolean readOnly) {
    myReadOnly = readOnly;
  }

  @Override
  public boolean isWritable() {
    return !myReadOnly;
  }
}
