/*
 * Connects HAML templates to the Ruby plugin's template support by recognising HAML-Ruby files,
 * reporting the HAML language and file type, and passing statement insertion to HAMLRubyUtil. Two
 * i18n operations share findTextElementAtCaret. getTextForI18n reads the trimmed plain-text token
 * under the caret. replaceTextWithI18n swaps that token, plus the whitespace before it, for "= "
 * and the expression, then commits the document so the PSI matches the new text.
 */
package org.jetbrains.plugins.haml.ruby;

import com.intellij.lang.Language;
import com.intellij.openapi.editor.Document;
import com.intellij.openapi.editor.Editor;
import com.intellij.openapi.editor.SelectionModel;
import com.intellij.openapi.fileTypes.FileType;
import com.intellij.psi.FileViewProvider;
import com.intellij.psi.PsiDocumentManager;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiFile;
import com.intellij.psi.util.PsiUtilCore;
import com.intellij.util.ObjectUtils;

import java.util.Set;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.jetbrains.plugins.haml.HAMLFileType;
import org.jetbrains.plugins.haml.HAMLLanguage;
import org.jetbrains.plugins.haml.psi.HAMLTokenTypes;
import org.jetbrains.plugins.haml.ruby.psi.HAMLRubyFile;
import org.jetbrains.plugins.haml.ruby.psi.HAMLRubyUtil;
import org.jetbrains.plugins.ruby.ruby.lang.psi.controlStructures.blocks.RCompoundStatement;
import org.jetbrains.plugins.ruby.ruby.lang.psi.expressions.RExpression;
import org.jetbrains.plugins.ruby.templates.TemplateIntegration;
import org.jetbrains.plugins.ruby.templates.TemplateIntegrationUtils;

final class RubyHAMLIntegrationImpl implements TemplateIntegration {
  @Override
  public boolean isTemplateFile(@Nullable PsiFile file) {
    return file instanceof HAMLRubyFile;
  }

  @Override
  public boolean canModifyPsiInsert(@NotNull FileViewProvider provider) {
    Set<Language> languages = provider.getLanguages();
    PsiFile hamlPsiFile = provider.getPsi(HAMLLanguage.INSTANCE);
    // The view provider must hold exactly two languages, one of them HAML with a PSI tree; a
    // provider with three languages, or without HAML, gets false.
    return languages.size() == 2 && hamlPsiFile != null;
  }

  @Nullable
  @Override
  public PsiElement addRubyStatement(@NotNull FileViewProvider provider,
                                     @NotNull RCompoundStatement parent,
                                     @NotNull PsiElement elementToAdd,
                                     @Nullable PsiElement anchor,
                                     boolean before) {
    return HAMLRubyUtil.addRubyStatement(parent, elementToAdd, anchor, before);
  }

  @Override
  public @Nullable FileType getFileType(@NotNull TemplateIntegrationUtils.TemplateLang lang) {
    // Only the HAML template language maps to a file type; every other language gets null.
    return lang == getTemplateLanguage() ? getFileType() : null;
  }

  @Override
  public @NotNull TemplateIntegrationUtils.TemplateLang getTemplateLanguage() {
    return TemplateIntegrationUtils.TemplateLang.HAML;
  }

  @Override
  public @NotNull FileType getFileType() {
    return HAMLFileType.HAML;
  }

  @Override
  public @NotNull Language getLanguage() {
    return HAMLLanguage.INSTANCE;
  }

  @Override
  public boolean mustCloseRubyBlock() {
    return false;
  }

  @Nullable
  @Override
  public String getTextForI18n(@NotNull Editor editor, @NotNull PsiFile file) {
    // Null when there is a selection or the caret is not on a TEXT token; otherwise the token's
    // text without surrounding whitespace.
    return ObjectUtils.doIfNotNull(findTextElementAtCaret(editor, file), textElement -> textElement.getText().trim());
  }

  @Override
  public boolean replaceTextWithI18n(@NotNull Editor editor, @NotNull PsiFile file, @NotNull RExpression expression) {
    PsiElement element = findTextElementAtCaret(editor, file);
    if (element == null) {
      return false;
    }

    PsiElement firstElement = element;
    // Walks back over adjacent SPACES tokens so the replaced range also covers the whitespace
    // before the text. When there is no previous sibling, getElementType(null) gives null, which
    // is not in the set, so the loop stops.
    while (isWhiteSpaceOrEolOrLineContinuation(firstElement.getPrevSibling())) {
      firstElement = firstElement.getPrevSibling();
    }

    Document document = editor.getDocument();
    int startOffset = firstElement.getTextRange().getStartOffset();
    int endOffset = element.getTextRange().getEndOffset();

    // For text "Hello" and expression t('.hello'), the range from the first leading space to the
    // end of "Hello" becomes "= t('.hello')".
    document.replaceString(startOffset, endOffset, "= " + expression.getText());
    // Commits so the PSI is rebuilt from the edited document before any caller reads it again.
    PsiDocumentManager.getInstance(file.getProject()).commitDocument(document);

    return true;
  }

  private static boolean isWhiteSpaceOrEolOrLineContinuation(@Nullable PsiElement sign) {
    return HAMLTokenTypes.SPACES.contains(PsiUtilCore.getElementType(sign));
  }

  @Nullable
  private static PsiElement findTextElementAtCaret(@NotNull Editor editor, @NotNull PsiFile file) {
    SelectionModel selectionModel = editor.getSelectionModel();
    // With a selection present, both i18n methods do nothing, so they work only from a bare caret.
    if (selectionModel.hasSelection()) {
      return null;
    }

    PsiElement element = file.findElementAt(editor.getCaretModel().getOffset());
    // Only HAML TEXT tokens qualify; Ruby code, tags and whitespace under the caret give null.
    if (element == null || PsiUtilCore.getElementType(element) != HAMLTokenTypes.TEXT) {
      return null;
    }
    return element;
  }
}
