// Stand-in for the Ruby language support: only the members this program calls.
package org.jetbrains.plugins.ruby.ruby.codeInsight.symbolicExecution.instance;

public final class SummaryTypeInferenceVisitor {
  public static int getMaxElementsNumberToAnalyze() {
    return 0;
  }
}
