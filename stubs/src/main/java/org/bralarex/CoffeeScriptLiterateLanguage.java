// Stand-in for the CoffeeScript language support: only the members this program calls.
package org.bralarex;

import com.intellij.lang.Language;

public final class CoffeeScriptLiterateLanguage extends Language {
  public static final CoffeeScriptLiterateLanguage INSTANCE = new CoffeeScriptLiterateLanguage();

  private CoffeeScriptLiterateLanguage() {
    super("LiterateCoffeeScript");
  }
}
