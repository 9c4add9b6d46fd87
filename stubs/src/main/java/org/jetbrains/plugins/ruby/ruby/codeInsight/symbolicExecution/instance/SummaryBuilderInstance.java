// Stand-in for the Ruby language support: only the members this program calls.
package org.jetbrains.plugins.ruby.ruby.codeInsight.symbolicExecution.instance;

public final class SummaryBuilderInstance {
  public static int getMaxSummaryGraphCfgSize() {
    return 0;
  }

  public static int getRubyIndexStringLimit() {
    return 0;
  }
}
