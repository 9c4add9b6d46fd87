// Stand-in for the IDE platform: only the members this program calls.
package com.intellij.ide.actions.searcheverywhere;

public interface SearchEverywhereContributor<T> {
  String getSearchProviderId();
}
