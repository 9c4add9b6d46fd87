/*
 * Builds a new CoffeeScript settings page on each request.
 */
package org.bralarex.formatter;

import com.intellij.openapi.options.Configurable;
import com.intellij.psi.codeStyle.CodeStyleSettings;
import com.intellij.psi.codeStyle.CodeStyleSettingsProvider;

import org.jetbrains.annotations.NotNull;

/**
 * Hands the host the CoffeeScript code style page.
 */
public final class CoffeeScriptCodeStyleSettingsProvider extends CodeStyleSettingsProvider {
  @Override
  @NotNull
  public Configurable createSettingsPage(@NotNull CodeStyleSettings settings, @NotNull CodeStyleSettings originalSettings) {
    // A new configurable every call, given both the settings being edited and the original ones.
    return new CsCodeStyleConfigurable(settings, originalSettings);
  }
}
