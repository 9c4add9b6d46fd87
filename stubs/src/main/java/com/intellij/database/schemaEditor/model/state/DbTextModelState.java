// Stand-in for the database host: only the members this program calls.
package com.intellij.database.schemaEditor.model.state;

public class DbTextModelState implements DbModelState {
}
