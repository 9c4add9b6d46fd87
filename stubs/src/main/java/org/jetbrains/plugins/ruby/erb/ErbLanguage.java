// Stand-in for the ERB template language: only the members this program calls.
package org.jetbrains.plugins.ruby.erb;

import com.intellij.lang.Language;

public final class ErbLanguage extends Language {
  public static final ErbLanguage INSTANCE = new ErbLanguage();

  private ErbLanguage() {
    super("ERB");
  }
}
