// Stand-in for the database host: only the members this program calls.
package com.intellij.database.dbimport.editor.data;

/** The keys of the import dialog's properties. */
public final class DbTableSourceData {
  public static final String TABLE_REF = "DbTableSourceData.TABLE_REF";
}
