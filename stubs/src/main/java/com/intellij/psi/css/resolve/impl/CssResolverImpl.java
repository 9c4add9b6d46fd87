// Stand-in for the CSS language host: only the members this program calls.
package com.intellij.psi.css.resolve.impl;

import com.intellij.psi.PsiFile;
import com.intellij.psi.css.CssStylesheet;
import com.intellij.psi.css.resolve.CssResolver;
import java.util.function.Consumer;

public class CssResolverImpl extends CssResolver {
  /** The stylesheets a file uses; without the host's index none is found. */
  public void collectAllRelatedStyleSheets(PsiFile file, boolean hasRelatedStylesheets, Consumer<CssStylesheet> consumer) {
  }
}
