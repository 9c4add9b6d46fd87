// Stand-in for the IDE platform: only the members this program calls.
package com.intellij.psi.codeStyle;

public class CommonCodeStyleSettings {
  public boolean KEEP_LINE_BREAKS = true;
  public int KEEP_BLANK_LINES_IN_CODE = 2;
  public boolean SPACE_WITHIN_ARRAY_INITIALIZER_BRACES;
  public boolean SPACE_AROUND_ASSIGNMENT_OPERATORS = true;
  public boolean SPACE_WITHIN_METHOD_PARENTHESES;
  public boolean SPACE_WITHIN_METHOD_CALL_PARENTHESES;
  public boolean SPACE_BEFORE_ELSE_KEYWORD = true;
  public boolean METHOD_PARAMETERS_LPAREN_ON_NEXT_LINE;
  public boolean METHOD_PARAMETERS_RPAREN_ON_NEXT_LINE;
  public boolean CALL_PARAMETERS_LPAREN_ON_NEXT_LINE;
  public boolean CALL_PARAMETERS_RPAREN_ON_NEXT_LINE;
  public boolean KEEP_SIMPLE_METHODS_IN_ONE_LINE;

  public static class IndentOptions {
    public int INDENT_SIZE = 4;
    public int TAB_SIZE = 4;
  }
}
