/*
 * Watches a markup model for one highlighter's removal; when it goes, terminates the lifetime tied
 * to it, then disposes the given disposable.
 */
package com.intellij.cwm.plugin.common.carets

import com.intellij.openapi.Disposable
import com.intellij.openapi.editor.ex.RangeHighlighterEx
import com.intellij.openapi.editor.impl.event.MarkupModelListener
import com.intellij.openapi.util.Disposer
import com.jetbrains.rd.util.lifetime.LifetimeDefinition

private class ShowFromLocalCaretListener(
  private val h: RangeHighlighterEx,
  private val highlighterLifetime: LifetimeDefinition,
  private val listenerDisposable: Disposable) : MarkupModelListener {
  override fun afterRemoved(highlighter: RangeHighlighterEx) {
    // Removal of any other highlighter in the same model is ignored.
    if (highlighter == h) {
      highlighterLifetime.terminate()
      Disposer.dispose(listenerDisposable)
    }
  }
}
