// Stand-in for the CSS language host: only the members this program calls.
package com.intellij.psi.css.resolve;

import com.intellij.codeInsight.completion.InsertHandler;

public final class CssSimpleSelectorReference {
  public static final InsertHandler<Object> SIMPLE_SELECTOR_INSERT_HANDLER = new InsertHandler<>() {
  };
}
