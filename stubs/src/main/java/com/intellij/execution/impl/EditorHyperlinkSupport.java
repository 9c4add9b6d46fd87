// Stand-in for the IDE platform: only the members this program calls.
package com.intellij.execution.impl;

import com.intellij.openapi.editor.Document;

public final class EditorHyperlinkSupport {
  public static String getLineText(Document document, int lineNumber, boolean includeEol) {
    int start = document.getLineStartOffset(lineNumber);
    int end = lineNumber + 1 < document.getLineCount() ? document.getLineStartOffset(lineNumber + 1) : document.getTextLength();
    String text = document.getText().substring(start, end);
    return includeEol || !text.endsWith("\n") ? text : text.substring(0, text.length() - 1);
  }
}
