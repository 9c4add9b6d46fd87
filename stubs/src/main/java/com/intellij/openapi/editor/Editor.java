// Stand-in for the IDE platform: only the members this program calls.
package com.intellij.openapi.editor;

import com.intellij.openapi.util.UserDataHolder;
import javax.swing.JComponent;

public interface Editor extends UserDataHolder {
  Document getDocument();

  CaretModel getCaretModel();

  JComponent getComponent();
}
