// Stand-in for the IDE platform: a highlighter of the markup model; only its identity is used here.
package com.intellij.openapi.editor.ex;

public interface RangeHighlighterEx {
}
