// Stand-in for the IDE platform: only the members this program calls.
package com.intellij.ide.actions.searcheverywhere;

/** One found item: the element and the contributor that found it. */
public class SearchEverywhereFoundElementInfo {
  public final Object element;
  public final int priority;
  public final SearchEverywhereContributor<?> contributor;

  public SearchEverywhereFoundElementInfo(Object element, int priority, SearchEverywhereContributor<?> contributor) {
    this.element = element;
    this.priority = priority;
    this.contributor = contributor;
  }
}
