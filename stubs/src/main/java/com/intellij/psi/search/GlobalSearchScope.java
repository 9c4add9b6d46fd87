// Stand-in for the IDE platform: only the members this program calls.
package com.intellij.psi.search;

public class GlobalSearchScope {
  public static final GlobalSearchScope EMPTY_SCOPE = new GlobalSearchScope();
}
