// Stand-in for the IDE platform: only the members this program calls.
package com.intellij.ide.actions;

import com.intellij.openapi.util.Key;

public final class SplitAction {
  public static final Key<Boolean> FORBID_TAB_SPLIT = Key.create("SPLIT_ACTION_FORBID_TAB_SPLIT");
}
