// Stand-in for the IDE platform: only the members this program calls.
package com.intellij.lang.javascript.psi;

import java.util.stream.Stream;

public interface JSArrayLiteralExpression extends JSExpression {
  Stream<JSExpression> getExpressionStream();
}
