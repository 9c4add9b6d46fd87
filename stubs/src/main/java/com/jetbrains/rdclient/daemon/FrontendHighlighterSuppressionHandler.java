// Stand-in for the IDE platform: only the members this program calls.
package com.jetbrains.rdclient.daemon;

import com.intellij.openapi.editor.Document;
import com.jetbrains.rd.ide.model.HighlighterModel;

public interface FrontendHighlighterSuppressionHandler {
  boolean shouldSuppress(HighlighterModel highlighterModel, Document document);
}
