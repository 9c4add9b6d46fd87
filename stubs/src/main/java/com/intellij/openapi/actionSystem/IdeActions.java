// Stand-in for the IDE platform: only the members this program calls.
package com.intellij.openapi.actionSystem;

public interface IdeActions {
  String ACTION_EDITOR_ENTER = "EditorEnter";
  String ACTION_EDITOR_BACKSPACE = "EditorBackSpace";
  String ACTION_EDITOR_MATCH_BRACE = "EditorMatchBrace";
}
