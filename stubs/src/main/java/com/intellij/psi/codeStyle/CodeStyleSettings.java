// Stand-in for the IDE platform: only the members this program calls.
package com.intellij.psi.codeStyle;

public class CodeStyleSettings {
  public static final int END_OF_LINE = 1;
  public static final int NEXT_LINE = 2;
  public static final int NEXT_LINE_SHIFTED = 3;
  public static final int NEXT_LINE_IF_WRAPPED = 5;

  private final java.util.Map<Class<?>, Object> myCustomSettings = new java.util.concurrent.ConcurrentHashMap<>();
  private final java.util.Map<com.intellij.lang.Language, CommonCodeStyleSettings> myCommonSettings = new java.util.concurrent.ConcurrentHashMap<>();
  private final CommonCodeStyleSettings.IndentOptions indentOptions = new CommonCodeStyleSettings.IndentOptions();

  public CommonCodeStyleSettings.IndentOptions getIndentOptions() {
    return indentOptions;
  }

  /** The custom settings of a kind, made on first request with their defaults and kept. */
  public <T> T getCustomSettings(Class<T> settingsClass) {
    return settingsClass.cast(myCustomSettings.computeIfAbsent(settingsClass, c -> {
      try {
        return c.getDeclaredConstructor().newInstance();
      }
      catch (ReflectiveOperationException e) {
        throw new IllegalStateException(e);
      }
    }));
  }

  public CommonCodeStyleSettings getCommonSettings(com.intellij.lang.Language language) {
    return myCommonSettings.computeIfAbsent(language, l -> new CommonCodeStyleSettings());
  }
}
