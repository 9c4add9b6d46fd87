// Stand-in for the IDE platform: only the members this program calls.
package com.intellij.psi.search;

public abstract class SearchScope {
}
