// Stand-in for the database host: only the members this program calls.
package com.intellij.database.schemaEditor;

import com.intellij.database.model.basic.BasicElement;
import com.intellij.database.schemaEditor.model.DbModelRef;
import com.intellij.database.schemaEditor.model.state.DbModelState;
import com.intellij.database.schemaEditor.model.state.DbTextModelState;
import com.intellij.database.schemaEditor.ui.DbEditor;
import com.intellij.database.schemaEditor.ui.DbEditorController;

/** Makes the editors of model properties; the host's own editors are not here. */
public class DbObjectEditorFactoryBroker {
  protected <E extends BasicElement, S extends DbModelState> DbEditor<E, S> createObjectEditor(DbEditorController controller,
                                                                                             DbModelRef<E, S> model) {
    return null;
  }

  public boolean isBigSqlEditor(DbEditorController controller, DbModelRef<? extends BasicElement, DbTextModelState> model) {
    return false;
  }
}
