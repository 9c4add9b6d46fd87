// Stand-in for the IDE platform: only the members this program calls.
package com.intellij.lang.javascript.formatter;

import com.intellij.formatting.FormattingMode;
import com.intellij.lang.Language;
import com.intellij.psi.codeStyle.CodeStyleSettings;

public class JavascriptFormattingModelBuilder {
  protected JSBlockContext createBlockFactory(CodeStyleSettings settings, Language dialect, FormattingMode formattingMode) {
    return new JSBlockContext(settings, dialect, settings.getCustomSettings(JSCodeStyleSettings.class), formattingMode);
  }
}
