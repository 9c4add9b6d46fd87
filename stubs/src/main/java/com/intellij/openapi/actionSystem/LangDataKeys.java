// Stand-in for the IDE platform: only the members this program calls.
package com.intellij.openapi.actionSystem;

import com.intellij.openapi.util.Condition;

public final class LangDataKeys {
  public static final DataKey<Condition<AnAction>> PRESELECT_NEW_ACTION_CONDITION = DataKey.create("newElementAction.preselect.id");
}
