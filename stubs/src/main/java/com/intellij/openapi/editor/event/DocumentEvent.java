// Stand-in for the IDE platform: only the members this program calls.
package com.intellij.openapi.editor.event;

import com.intellij.openapi.editor.Document;

public class DocumentEvent {
  private final Document myDocument;

  public DocumentEvent(Document document) {
    myDocument = document;
  }

  public Document getDocument() {
    return myDocument;
  }
}
