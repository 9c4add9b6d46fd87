// Stand-in for the database host: only the members this program calls.
package com.intellij.database.dbimport.editor.data;

/** The keys of the import dialog's properties. */
public final class DbQuerySourceData {
  public static final String TARGET_REF = "DbQuerySourceData.TARGET_REF";
  public static final String QUERY = "DbQuerySourceData.QUERY";
}
