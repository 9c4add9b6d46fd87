// Stand-in for the IDE platform: only the members this program calls.
package com.intellij.lang.javascript.psi;

public interface JSXmlLiteralExpression extends JSExpression {
}
