// Stand-in for the IDE platform: only the members this program calls.
package com.intellij.grazie.utils;

import com.intellij.grazie.text.TextProblem;

public final class ProblemFilterUtil {
  /** Which rule raised a problem is the grammar checker's knowledge: none here. */
  public static boolean isUndecoratedSingleSentenceIssue(TextProblem problem) {
    return false;
  }

  public static boolean isInitialCasingIssue(TextProblem problem) {
    return false;
  }
}
