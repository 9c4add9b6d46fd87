/*
 * Ids of the editor actions that RubyEditorActionHandlerStrategyCustomizer runs frontend-only in
 * Ruby files.
 */
package com.intellij.ruby.frontend.ruby.editor.actions

internal val SUPPRESSED_ACTION_IDS = setOf(
  "EditorEnter",
  "EditorBackSpace",
  "EditorMatchBrace",
  "EditorSelectWord",
  "EditorUnSelectWord",
)
