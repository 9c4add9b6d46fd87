// Stand-in for the IDE platform: only the members this program calls.
package com.intellij.navigation;

public interface NavigationItem {
  String getName();

  default ItemPresentation getPresentation() {
    return null;
  }
}
