/*
 * After a backtick is deleted in a CoffeeScript file with bracket auto-pairing enabled, also
 * removes the backtick right after the caret. It does this only when CoffeeScriptQuoteHandler
 * reports an opening quote at the caret.
 */
package org.bralarex.formatter;

import com.intellij.codeInsight.CodeInsightSettings;
import com.intellij.codeInsight.editorActions.BackspaceHandlerDelegate;
import com.intellij.openapi.editor.Editor;
import com.intellij.openapi.editor.highlighter.HighlighterIterator;
import com.intellij.psi.PsiFile;

import org.bralarex.file.CoffeeScriptFileType;

public final class CoffeeScriptBackspaceHandler extends BackspaceHandlerDelegate {
  @Override
  public void beforeCharDeleted(char c, PsiFile file, Editor editor) {
  }

  @Override
  public boolean charDeleted(final char c, final PsiFile file, final Editor editor) {
    if (CoffeeScriptFileType.COFFEE_SCRIPT_FILE_TYPE != file.getFileType() ||
        !CodeInsightSettings.getInstance().AUTOINSERT_PAIR_BRACKET) return false;

    final int offset = editor.getCaretModel().getOffset();
    // The length check keeps charAt from reading past the end when the caret is at the end of the
    // document.
    if (c == '`' && offset < editor.getDocument().getTextLength()) {
      final HighlighterIterator i = editor.getHighlighter().createIterator(offset);
      final char nextChar = editor.getDocument().getText().charAt(offset);
      if (c == nextChar) {
        final CoffeeScriptQuoteHandler handler = new CoffeeScriptQuoteHandler();
        if (handler.isOpeningQuote(i, offset)) {
          editor.getDocument().deleteString(offset, offset + 1);
        }
      }
    }
    // Returns false in every case, so later handlers still run.
    return false;
  }
}
