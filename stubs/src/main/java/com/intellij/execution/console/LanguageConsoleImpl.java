// Stand-in for the IDE platform: only the members this program calls.
package com.intellij.execution.console;

import com.intellij.execution.impl.ConsoleViewImpl;
import com.intellij.openapi.editor.Editor;

public class LanguageConsoleImpl extends ConsoleViewImpl {
  private final Editor myConsoleEditor;

  public LanguageConsoleImpl(Editor historyViewer, Editor consoleEditor) {
    super(historyViewer);
    myConsoleEditor = consoleEditor;
  }

  public Editor getConsoleEditor() {
    return myConsoleEditor;
  }
}
