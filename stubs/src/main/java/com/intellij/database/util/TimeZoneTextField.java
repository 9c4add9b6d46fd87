// Stand-in for the database host: only the members this program calls.
package com.intellij.database.util;

import com.intellij.openapi.editor.Document;
import com.intellij.openapi.editor.event.DocumentEvent;
import com.intellij.openapi.editor.event.DocumentListener;
import com.intellij.openapi.project.Project;
import java.util.ArrayList;
import java.util.List;
import javax.swing.JPanel;

/** A field for a time zone id; it keeps its text and tells listeners when it changes. */
public class TimeZoneTextField extends JPanel {
  private String myText = "";
  private final List<DocumentListener> myListeners = new ArrayList<>();
  private final Document myDocument = new Document() {
    @Override
    public CharSequence getCharsSequence() {
      return myText;
    }

    @Override
    public void addDocumentListener(DocumentListener listener) {
      myListeners.add(listener);
    }
  };

  public static TimeZoneTextField create(Project project) {
    return new TimeZoneTextField();
  }

  public String getText() {
    return myText;
  }

  public void setText(String text) {
    myText = text == null ? "" : text;
    for (DocumentListener listener : myListeners) listener.documentChanged(new DocumentEvent(myDocument));
  }

  public Document getDocument() {
    return myDocument;
  }
}
