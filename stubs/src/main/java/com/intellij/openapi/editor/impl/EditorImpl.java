// Stand-in for the IDE platform: an editor over a document, with a plain component in a scroll pane; its painting can be suppressed.
package com.intellij.openapi.editor.impl;

import com.intellij.openapi.editor.CaretModel;
import com.intellij.openapi.editor.Document;
import com.intellij.openapi.editor.Editor;
import com.intellij.openapi.util.UserDataHolderBase;
import javax.swing.JComponent;
import javax.swing.JScrollPane;

public class EditorImpl extends UserDataHolderBase implements Editor {
  private final Document myDocument;
  private final EditorComponentImpl myComponent = new EditorComponentImpl(this);
  private final JScrollPane myScrollPane = new JScrollPane(myComponent);
  /**
   * The caret here stays at offset 0, unlike the platform's editor, whose caret model follows and
   * moves the caret.
   */
  private final CaretModel myCaretModel = () -> 0;
  private boolean myPaintingSuppressed;

  public EditorImpl(Document document) {
    myDocument = document;
  }

  @Override
  public Document getDocument() {
    return myDocument;
  }

  @Override
  public CaretModel getCaretModel() {
    return myCaretModel;
  }

  @Override
  public JComponent getComponent() {
    return myScrollPane;
  }

  @Override
  public JComponent getContentComponent() {
    return myComponent;
  }

  public JScrollPane getScrollPane() {
    return myScrollPane;
  }

  public void suppressPainting(boolean suppress) {
    myPaintingSuppressed = suppress;
  }

  public boolean isPaintingSuppressed() {
    return myPaintingSuppressed;
  }
}
