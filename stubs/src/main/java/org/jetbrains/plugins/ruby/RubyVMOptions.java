// Stand-in for the Ruby language support: only the members this program calls.
package org.jetbrains.plugins.ruby;

import org.jetbrains.plugins.ruby.ruby.sdk.LanguageLevel;

/** No VM option forces a language level here. */
public final class RubyVMOptions {
  private static final RubyVMOptions INSTANCE = new RubyVMOptions();

  public static RubyVMOptions getInstance() {
    return INSTANCE;
  }

  public LanguageLevel getForcedLanguageLevel() {
    return null;
  }
}
