// Stand-in for the IDE platform: only the members this program calls.
package com.intellij.openapi.util;

public interface Iconable {
  int ICON_FLAG_VISIBILITY = 0x0001;

  javax.swing.Icon getIcon(int flags);
}
