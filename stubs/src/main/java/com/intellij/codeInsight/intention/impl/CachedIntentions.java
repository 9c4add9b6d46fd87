// Stand-in for the IDE platform: only the members this program calls.
package com.intellij.codeInsight.intention.impl;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.LinkedHashSet;
import javax.swing.Icon;

/** The intentions found at a caret, by kind. */
public class CachedIntentions {
  /**
   * These sets are filled only by callers through the getters here, while the platform fills them
   * from the intentions found at the caret.
   */
  private final Set<IntentionActionWithTextCaching> myErrorFixes = new LinkedHashSet<>();
  private final Set<IntentionActionWithTextCaching> myInspectionFixes = new LinkedHashSet<>();
  private final Set<IntentionActionWithTextCaching> myIntentions = new LinkedHashSet<>();
  private final Set<IntentionActionWithTextCaching> myGutters = new LinkedHashSet<>();
  private final Set<IntentionActionWithTextCaching> myNotifications = new LinkedHashSet<>();

  public Set<IntentionActionWithTextCaching> getErrorFixes() {
    return myErrorFixes;
  }

  public Set<IntentionActionWithTextCaching> getInspectionFixes() {
    return myInspectionFixes;
  }

  public Set<IntentionActionWithTextCaching> getIntentions() {
    return myIntentions;
  }

  public Set<IntentionActionWithTextCaching> getGutters() {
    return myGutters;
  }

  public Set<IntentionActionWithTextCaching> getNotifications() {
    return myNotifications;
  }

  public List<IntentionActionWithTextCaching> getAllActions() {
    List<IntentionActionWithTextCaching> all = new ArrayList<>(myErrorFixes);
    all.addAll(myInspectionFixes);
    all.addAll(myIntentions);
    all.addAll(myGutters);
    all.addAll(myNotifications);
    return all;
  }

  /** Icons are the host's: none here. */
  public Icon getIcon(IntentionActionWithTextCaching action) {
    return null;
  }
}
