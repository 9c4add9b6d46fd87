// Stand-in for the CSS language host: only the members this program calls.
package com.intellij.psi.css;

import com.intellij.psi.PsiElementVisitor;

public class CssElementVisitor extends PsiElementVisitor {
  public void visitCssString(CssString string) {
    visitElement(string);
  }

  public void visitCssStylesheet(CssStylesheet stylesheet) {
    visitElement(stylesheet);
  }

  public void visitCssImport(CssImport cssImport) {
    visitElement(cssImport);
  }
}
