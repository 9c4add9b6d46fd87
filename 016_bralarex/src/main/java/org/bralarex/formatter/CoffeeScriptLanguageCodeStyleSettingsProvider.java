package org.bralarex.formatter;

import com.intellij.application.options.SmartIndentOptionsEditor;
import com.intellij.lang.Language;
import com.intellij.psi.codeStyle.LanguageCodeStyleSettingsProvider;

import org.bralarex.CoffeeScriptLanguage;
import org.jetbrains.annotations.NotNull;

/**
 * Hands the host the CoffeeScript indent options editor, with its "indent chained calls" checkbox.
 */
public final class CoffeeScriptLanguageCodeStyleSettingsProvider extends LanguageCodeStyleSettingsProvider {
  @Override
  @NotNull
  public Language getLanguage() {
    return CoffeeScriptLanguage.INSTANCE;
  }

  @Override
  public SmartIndentOptionsEditor getIndentOptionsEditor() {
    return new CoffeeScriptIndentOptionsEditor();
  }
}
