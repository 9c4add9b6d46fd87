// Stand-in for the IDE platform: only the members this program calls.
package com.intellij.codeInsight.hint;

public class HintManager {
  private static final HintManager INSTANCE = new HintManager();

  public static HintManager getInstance() {
    return INSTANCE;
  }

  /** Hints are the host's: none is shown here. */
  public void hideAllHints() {
  }
}
