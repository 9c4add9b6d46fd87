// Stand-in for the database host: only the members this program calls.
package com.intellij.database.dbimport.editor.editor;

import com.intellij.database.model.basic.BasicElement;
import com.intellij.database.schemaEditor.model.DbModelRef;
import com.intellij.database.schemaEditor.model.state.DbModelState;
import com.intellij.database.schemaEditor.ui.DbEditor;
import com.intellij.database.schemaEditor.ui.DbEditorController;

/**
 * Only hands controller and model to DbEditor; adds nothing.
 */
public class DbAutoDefinitionEditor<E extends BasicElement, S extends DbModelState> extends DbEditor<E, S> {
  public DbAutoDefinitionEditor(DbEditorController controller, DbModelRef<E, S> model) {
    super(controller, model);
  }
}
