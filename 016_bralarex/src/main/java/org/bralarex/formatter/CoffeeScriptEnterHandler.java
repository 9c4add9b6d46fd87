/*
 * Customizes Enter in writable CoffeeScript editors by inspecting the token just before the caret
 * and inserting text itself. preprocessEnter first commits the document so the PSI matches the
 * text, then branches on block comments, heredoc start and body tokens, the bracket of an empty
 * array literal, and string literals. Stop skips the default Enter action; Continue lets it run
 * after anything inserted here.
 */
package org.bralarex.formatter;

import com.intellij.application.options.CodeStyle;
import com.intellij.codeInsight.editorActions.enter.EnterHandlerDelegate;
import com.intellij.codeInsight.editorActions.enter.EnterHandlerDelegateAdapter;
import com.intellij.lang.Commenter;
import com.intellij.lang.LanguageCommenters;
import com.intellij.lang.javascript.psi.JSArrayLiteralExpression;
import com.intellij.openapi.actionSystem.CommonDataKeys;
import com.intellij.openapi.actionSystem.DataContext;
import com.intellij.openapi.editor.Document;
import com.intellij.openapi.editor.Editor;
import com.intellij.openapi.editor.EditorModificationUtilEx;
import com.intellij.openapi.editor.actionSystem.EditorActionHandler;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.util.Ref;
import com.intellij.openapi.util.text.StringUtil;
import com.intellij.psi.PsiDocumentManager;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiFile;
import com.intellij.psi.codeStyle.CommonCodeStyleSettings;
import com.intellij.psi.tree.IElementType;

import org.bralarex.CoffeeScriptLanguage;
import org.bralarex.file.CoffeeScriptFileType;
import org.bralarex.lang.lexer.CoffeeScriptTokenTypes;
import org.jetbrains.annotations.NotNull;

public final class CoffeeScriptEnterHandler extends EnterHandlerDelegateAdapter {

  /**
   * Must stay above EMPTY_BLOCK_COMMENT, because instance fields initialize in declaration order
   * and the concatenation below would otherwise read null.
   */
  private final String BLOCK_COMMENT_PREFIX = getBlockCommentPrefix();
  private final String EMPTY_BLOCK_COMMENT = BLOCK_COMMENT_PREFIX + BLOCK_COMMENT_PREFIX;

  private String getBlockCommentPrefix() {
    Commenter commenter = LanguageCommenters.INSTANCE.forLanguage(CoffeeScriptLanguage.INSTANCE);
    return commenter.getBlockCommentPrefix();
  }

  /**
   * Builds one indent level of INDENT_SIZE spaces, never tabs.
   */
  private static String getIndentText(@NotNull PsiFile file) {
    final CommonCodeStyleSettings.IndentOptions options = CodeStyle.getIndentOptions(file);
    return StringUtil.repeatSymbol(' ', options.INDENT_SIZE);
  }

  @Override
  public Result preprocessEnter(@NotNull PsiFile file, @NotNull Editor editor,
                                @NotNull Ref<Integer> caretOffset, @NotNull Ref<Integer> caretAdvance,
                                @NotNull DataContext dataContext, EditorActionHandler originalHandler) {
    if (!shouldHandle(editor, dataContext)) {
      return Result.Continue;
    }

    final int caret = editor.getCaretModel().getOffset();
    if (caret == 0) {
      return Result.Continue;
    }

    // Committing first lets findElementAt see edits typed since the last PSI update; caret 0 was
    // excluded above because there is no preceding character.
    PsiDocumentManager.getInstance(file.getProject()).commitDocument(editor.getDocument());
    PsiElement currentElement = file.findElementAt(caret - 1);
    if (currentElement != null) {
      final IElementType type = currentElement.getNode().getElementType();
      if (currentElement.getText().startsWith(BLOCK_COMMENT_PREFIX)) {
        final String indent = getIndentText(file);
        // An empty comment gets a blank indented line opened inside it, with the caret moved up
        // onto that line.
        if (currentElement.getText().trim().equals(EMPTY_BLOCK_COMMENT)) {
          EditorModificationUtilEx.insertStringAtCaret(editor, "\n" + indent + "\n");
          editor.getCaretModel().moveCaretRelatively(0, -1, false, false, true);
        } else if (!currentElement.getText().substring(BLOCK_COMMENT_PREFIX.length()).endsWith(BLOCK_COMMENT_PREFIX)) {
          EditorModificationUtilEx.insertStringAtCaret(editor, "\n" +
                                                               indent +
                                                               "\n" +
                                                               BLOCK_COMMENT_PREFIX);
          // After insertion the caret sits just past that closer, so shifting by indent length
          // minus prefix length and one line up lands it at the indent; with indent 4 and a
          // three-character prefix it moves from column 3 to column 4.
          editor.getCaretModel()
            .moveCaretRelatively(indent.length() - BLOCK_COMMENT_PREFIX.length(), -1, false, false, true);
        } else {
          EditorModificationUtilEx.insertStringAtCaret(editor, "\n" + indent);
        }
        return Result.Stop;
      } else if (type == CoffeeScriptTokenTypes.HEREDOC_START) {
        final PsiElement parent = currentElement.getParent();
        if (parent != null) {
          // If HEREDOC_END is not the last child, the heredoc is unterminated. A blank line plus a
          // copy of the start token's text is inserted to close it, and the caret is left on the
          // blank line.
          if (parent.getNode().getLastChildNode() != null &&
              parent.getNode().getLastChildNode().getElementType() != CoffeeScriptTokenTypes.HEREDOC_END) {
            EditorModificationUtilEx.insertStringAtCaret(editor, "\n\n" + currentElement.getText());
            editor.getCaretModel().moveCaretRelatively(0, -1, false, false, true);
          } else if (parent.getTextLength() == EMPTY_BLOCK_COMMENT.length()) {
            EditorModificationUtilEx.insertStringAtCaret(editor, "\n\n");
            editor.getCaretModel().moveCaretRelatively(0, -1, false, false, true);
          } else {
            EditorModificationUtilEx.insertStringAtCaret(editor, "\n");
          }
          return Result.Stop;
        }
      } else if (type == CoffeeScriptTokenTypes.HEREDOC) {
        EditorModificationUtilEx.insertStringAtCaret(editor, "\n");
        return Result.Stop;
      } else if (type == CoffeeScriptTokenTypes.BRACKET_START) {
        final PsiElement parent = currentElement.getParent();
        // Only the opening bracket of an array whose text is exactly [] is expanded.
        if (parent instanceof JSArrayLiteralExpression && parent.getText().equals("[]")) {
          // reuse the leading spaces of the line holding the bracket
          int lineNumber = editor.getDocument().getLineNumber(currentElement.getTextOffset());
          int lineStartOffset = editor.getDocument().getLineStartOffset(lineNumber);
          // Counts spaces only, not tabs, so for the line "  x = []" i ends at 2; the length check
          // keeps the scan inside the document.
          int i = 0;
          while (lineStartOffset + i < editor.getDocument().getTextLength() && editor.getDocument().getText().charAt(lineStartOffset + i) == ' ') {
            i++;
          }

          final String sp = StringUtil.repeatSymbol(' ', i);

          EditorModificationUtilEx.insertStringAtCaret(editor, "\n" + sp);
          // This branch does not return Stop, so the default Enter action still runs after this
          // insertion and caret move.
          editor.getCaretModel().moveCaretRelatively(0, -1, false, false, true);
        }
      } else if (type == CoffeeScriptTokenTypes.STRING_LITERAL) {
        // Moves up to the enclosing string expression; if it extends past the caret, the caret is
        // inside the string and a plain newline is inserted.
        currentElement = currentElement.getParent();
        if (currentElement.getTextOffset() + currentElement.getTextLength() > caret) {
          EditorModificationUtilEx.insertStringAtCaret(editor, "\n");
          return Result.Stop;
        }
      }
    }
    return Result.Continue;
  }

  /**
   * True only with a project, a CoffeeScript-typed PSI file, a non-viewer editor and a writable
   * document.
   */
  private static boolean shouldHandle(Editor editor, DataContext dataContext) {
    final Project project = CommonDataKeys.PROJECT.getData(dataContext);
    if (project == null) {
      return false;
    }

    final PsiFile psiFile = CommonDataKeys.PSI_FILE.getData(dataContext);
    if (psiFile == null || psiFile.getFileType() != CoffeeScriptFileType.COFFEE_SCRIPT_FILE_TYPE) {
      return false;
    }

    if (editor.isViewer()) {
      return false;
    }

    final Document document = editor.getDocument();
    if (!document.isWritable()) {
      return false;
    }
    return true;
  }
}
