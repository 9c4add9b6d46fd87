// Stand-in for the IDE platform: only the members this program calls.
package com.intellij.lang.javascript.psi;

public interface JSLiteralExpression extends JSExpression {
  String getStringValue();

  default boolean isRegExpLiteral() {
    return false;
  }
}
