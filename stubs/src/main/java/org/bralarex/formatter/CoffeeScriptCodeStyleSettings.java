// Stand-in for the CoffeeScript language support: only the members this program calls.
package org.bralarex.formatter;

import com.intellij.lang.javascript.formatter.JSCodeStyleSettings;

public class CoffeeScriptCodeStyleSettings extends JSCodeStyleSettings {
  public boolean INDENT_CHAINED_CALLS;
  public boolean SPACE_WITHIN_RANGE_BRACKETS;
  public boolean SPACE_WITHIN_INDEX_BRACKETS;
  public boolean SPACE_WITHIN_OBJECT_BRACES;
  public boolean SPACE_BEFORE_PROPERTY_COLON;
  public boolean SPACE_AFTER_PROPERTY_COLON = true;
}
