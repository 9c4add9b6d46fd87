// Stand-in for the IDE platform: only the members this program calls.
package com.intellij.codeInsight.completion;

public class PrefixMatcher {
  private final String myPrefix;

  public PrefixMatcher(String prefix) {
    myPrefix = prefix;
  }

  public String getPrefix() {
    return myPrefix;
  }

  public PrefixMatcher cloneWithPrefix(String prefix) {
    return new PrefixMatcher(prefix);
  }
}
