// Stand-in for the IDE platform: only the members this program calls.
package com.intellij.openapi.editor.actionSystem;

public abstract class EditorActionHandler {
}
