// Stand-in for the HAML language support: only the members this program calls.
package org.jetbrains.plugins.haml;

import com.intellij.lang.Language;

public final class HAMLLanguage extends Language {
  public static final HAMLLanguage INSTANCE = new HAMLLanguage();

  private HAMLLanguage() {
    super("HAML");
  }
}
