// Stand-in for the IDE platform: only the members this program calls.
package com.intellij.openapi.editor;

public enum EditorKind {
  UNTYPED, MAIN_EDITOR, DIFF, CONSOLE, PREVIEW
}
