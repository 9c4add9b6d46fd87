// Stand-in for the database host: only the members this program calls.
package com.intellij.database.settings;

public class DataGridSettings {
  public enum PagingDisplayMode { GRID_CENTER_FLOATING, GRID_LEFT_FLOATING, GRID_RIGHT_FLOATING, DATA_EDITOR_TOOLBAR }

  public enum AutoTransposeMode { NEVER, ONE_ROW, ALWAYS }
}
