// Stand-in for the Slim language support: only the members this program calls.
package org.jetbrains.plugins.slim;

import com.intellij.lang.Language;

public final class SlimLanguage extends Language {
  public static final SlimLanguage INSTANCE = new SlimLanguage();

  private SlimLanguage() {
    super("Slim");
  }
}
