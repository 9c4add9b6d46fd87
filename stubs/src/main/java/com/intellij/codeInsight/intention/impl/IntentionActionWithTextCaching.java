// Stand-in for the IDE platform: only the members this program calls.
package com.intellij.codeInsight.intention.impl;

import com.intellij.codeInsight.intention.IntentionAction;
import com.intellij.openapi.actionSystem.ShortcutSet;
import java.util.List;

public class IntentionActionWithTextCaching {
  private final IntentionAction myAction;
  private final List<IntentionAction> myOptionActions;
  private final int myFixOffset;

  public IntentionActionWithTextCaching(IntentionAction action, List<IntentionAction> optionActions, int fixOffset) {
    myAction = action;
    myOptionActions = optionActions;
    myFixOffset = fixOffset;
  }

  public IntentionAction getAction() {
    return myAction;
  }

  public List<IntentionAction> getOptionActions() {
    return myOptionActions;
  }

  public int getFixOffset() {
    return myFixOffset;
  }

  /** Keymaps are the host's: an intention has no shortcut here. */
  public static ShortcutSet getShortcutSet(IntentionAction action) {
    return null;
  }
}
