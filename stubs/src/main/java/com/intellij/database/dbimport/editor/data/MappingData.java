// Stand-in for the database host: only the members this program calls.
package com.intellij.database.dbimport.editor.data;

/** The keys of the import dialog's properties. */
public final class MappingData {
  public static final String COLUMN_MAPPINGS = "MappingData.COLUMN_MAPPINGS";
  public static final String TABLE_REF = "MappingData.TABLE_REF";
  public static final String SCHEMA_REF = "MappingData.SCHEMA_REF";
  public static final String ERRORS_PATH = "MappingData.ERRORS_PATH";
}
