// Stand-in for the Ruby plugin's actions and Rails support: only the members this program calls.
package org.jetbrains.plugins.ruby.rails.codeStyle;

import com.intellij.psi.codeStyle.PredefinedCodeStyle;

public final class RailsOmakaseCodeStyleKt {
  private static final PredefinedCodeStyle INSTANCE = new PredefinedCodeStyle("Rails Omakase") {
  };

  public static PredefinedCodeStyle getInstance() {
    return INSTANCE;
  }
}
