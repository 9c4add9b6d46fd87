// Stand-in for the database host: only the members this program calls.
package com.intellij.database.dbimport.editor.model.state;

import com.intellij.database.schemaEditor.model.state.DbModelState;

public class DbAutoReferenceModelState implements DbModelState {
}
