// Stand-in for the CSS language host: only the members this program calls.
package com.intellij.lang.css;

import com.intellij.lang.Language;

public final class CSSLanguage extends Language {
  public static final CSSLanguage INSTANCE = new CSSLanguage();

  private CSSLanguage() {
    super("CSS");
  }
}
