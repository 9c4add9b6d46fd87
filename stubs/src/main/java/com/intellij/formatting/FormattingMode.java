// Stand-in for the IDE platform: only the members this program calls.
package com.intellij.formatting;

public enum FormattingMode {
  REFORMAT, ADJUST_INDENT, ADJUST_INDENT_ON_ENTER
}
