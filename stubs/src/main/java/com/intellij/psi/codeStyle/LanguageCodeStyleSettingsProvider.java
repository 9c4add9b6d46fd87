// Stand-in for the IDE platform: only the members this program calls.
package com.intellij.psi.codeStyle;

import com.intellij.application.options.SmartIndentOptionsEditor;
import com.intellij.lang.Language;

public abstract class LanguageCodeStyleSettingsProvider {
  public abstract Language getLanguage();

  public SmartIndentOptionsEditor getIndentOptionsEditor() {
    return null;
  }
}
