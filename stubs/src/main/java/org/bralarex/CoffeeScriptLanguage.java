// Stand-in for the CoffeeScript language support: only the members this program calls.
package org.bralarex;

import com.intellij.lang.Language;

public final class CoffeeScriptLanguage extends Language {
  public static final CoffeeScriptLanguage INSTANCE = new CoffeeScriptLanguage();

  private CoffeeScriptLanguage() {
    super("CoffeeScript");
  }
}
