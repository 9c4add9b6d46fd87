// Stand-in for the IDE platform: only the members this program calls.
package com.intellij.codeInsight.completion;

import java.util.ArrayList;
import java.util.List;

/** The completion variants, kept as added. */
public class CompletionResultSet {
  private final PrefixMatcher myPrefixMatcher;
  private final List<Object> myElements;

  public CompletionResultSet(PrefixMatcher prefixMatcher) {
    this(prefixMatcher, new ArrayList<>());
  }

  private CompletionResultSet(PrefixMatcher prefixMatcher, List<Object> elements) {
    myPrefixMatcher = prefixMatcher;
    myElements = elements;
  }

  public PrefixMatcher getPrefixMatcher() {
    return myPrefixMatcher;
  }

  public CompletionResultSet withPrefixMatcher(PrefixMatcher matcher) {
    return new CompletionResultSet(matcher, myElements);
  }

  /**
   * Every element is kept in this stub, unlike the platform, where elements the prefix matcher
   * rejects are dropped.
   */
  public void addElement(Object element) {
    myElements.add(element);
  }

  public List<Object> getElements() {
    return myElements;
  }
}
