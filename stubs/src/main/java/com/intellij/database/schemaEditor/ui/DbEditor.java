// Stand-in for the database host: only the members this program calls.
package com.intellij.database.schemaEditor.ui;

import com.intellij.database.model.basic.BasicElement;
import com.intellij.database.schemaEditor.model.DbModelRef;
import com.intellij.database.schemaEditor.model.state.DbModelState;

/** An editor of one property of a model element. */
public class DbEditor<E extends BasicElement, S extends DbModelState> {
  private final DbEditorController myController;
  private final DbModelRef<E, S> myModel;

  public DbEditor(DbEditorController controller, DbModelRef<E, S> model) {
    myController = controller;
    myModel = model;
  }

  public DbModelRef<E, S> getModel() {
    return myModel;
  }
}
