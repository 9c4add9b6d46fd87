// Stand-in for the IDE platform: only the members this program calls.
package com.intellij.ui.content;

public interface Content {
  String getDisplayName();
}
