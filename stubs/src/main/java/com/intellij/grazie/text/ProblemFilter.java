// Stand-in for the IDE platform: only the members this program calls.
package com.intellij.grazie.text;

public abstract class ProblemFilter {
  public abstract boolean shouldIgnore(TextProblem problem);
}
