// Stand-in for the IDE platform: only the members this program calls.
package com.jetbrains.rdclient.editorActions.cwm;

import com.intellij.openapi.actionSystem.DataContext;
import com.intellij.openapi.editor.Caret;
import com.intellij.openapi.editor.Editor;
import com.jetbrains.rd.ide.model.ActionCallStrategyKind;

public interface FrontendEditorActionHandlerStrategyCustomizer {
  ActionCallStrategyKind getCustomStrategy(String actionId, Editor editor, Caret caret, DataContext dataContext);
}
