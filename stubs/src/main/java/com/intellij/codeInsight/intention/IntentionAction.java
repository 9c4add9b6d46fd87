// Stand-in for the IDE platform: only the members this program calls.
package com.intellij.codeInsight.intention;

public interface IntentionAction {
  String getText();
}
