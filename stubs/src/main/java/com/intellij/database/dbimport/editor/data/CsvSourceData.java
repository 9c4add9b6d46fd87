// Stand-in for the database host: only the members this program calls.
package com.intellij.database.dbimport.editor.data;

/** The keys of the import dialog's properties. */
public final class CsvSourceData {
  public static final String PATH = "CsvSourceData.PATH";
  public static final String CHARSET = "CsvSourceData.CHARSET";
  public static final String CSV_FORMAT = "CsvSourceData.CSV_FORMAT";
}
