// Stand-in for the IDE platform: only the members this program calls.
package com.intellij.codeInsight;

public class CodeInsightSettings {
  private static final CodeInsightSettings INSTANCE = new CodeInsightSettings();

  public boolean AUTOINSERT_PAIR_BRACKET = true;

  public static CodeInsightSettings getInstance() {
    return INSTANCE;
  }
}
