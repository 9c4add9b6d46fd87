/*
 * Connects Slim templates to the Ruby template tooling. It recognises Slim files, reports the Slim
 * language and file type, and sends Ruby statement insertion to the Slim part of a multi-language
 * file. It also supports i18n extraction, which starts with a caret lookup that accepts only a
 * static-content token and only when nothing is selected. Reading returns that token's trimmed
 * text, while replacing rewrites it in the editor document as a Ruby output line. The class keeps
 * no state between calls.
 */
package org.jetbrains.plugins.slim.ruby;

import com.intellij.lang.Language;
import com.intellij.openapi.editor.Document;
import com.intellij.openapi.editor.Editor;
import com.intellij.openapi.editor.SelectionModel;
import com.intellij.openapi.fileTypes.FileType;
import com.intellij.openapi.util.text.StringUtil;
import com.intellij.psi.FileViewProvider;
import com.intellij.psi.PsiDocumentManager;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiFile;
import com.intellij.psi.tree.IElementType;
import com.intellij.psi.util.PsiUtilCore;
import com.intellij.util.ObjectUtils;

import java.util.Arrays;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.jetbrains.plugins.ruby.ruby.lang.psi.controlStructures.blocks.RCompoundStatement;
import org.jetbrains.plugins.ruby.ruby.lang.psi.expressions.RExpression;
import org.jetbrains.plugins.ruby.templates.TemplateIntegration;
import org.jetbrains.plugins.ruby.templates.TemplateIntegrationUtils;
import org.jetbrains.plugins.slim.SlimFileType;
import org.jetbrains.plugins.slim.SlimLanguage;
import org.jetbrains.plugins.slim.psi.SlimFile;
import org.jetbrains.plugins.slim.psi.SlimTokenTypes;
import org.jetbrains.plugins.slim.ruby.psi.SlimRubyUtil;

final class RubySlimIntegrationImpl implements TemplateIntegration {

  @Override
  public boolean isTemplateFile(@Nullable PsiFile file) {
    return file instanceof SlimFile;
  }


  @Override
  public boolean canModifyPsiInsert(@NotNull FileViewProvider provider) {
    // Insertion is possible only when the view provider holds a Slim-language tree.
    PsiFile slimPsiFile = provider.getPsi(SlimLanguage.INSTANCE);
    return slimPsiFile != null;
  }

  @Override
  public PsiElement addRubyStatement(@NotNull FileViewProvider provider,
                                     @NotNull RCompoundStatement parent,
                                     @NotNull PsiElement elementToAdd,
                                     @Nullable PsiElement anchor,
                                     boolean before) {
    PsiFile slimPsiFile = provider.getPsi(SlimLanguage.INSTANCE);
    // The Slim tree of the provider is the target, and the flag picks whether the helper places
    // the statement ahead of the anchor or after it.
    return before
           ? SlimRubyUtil.addRubyStatementBefore(slimPsiFile, parent, elementToAdd, anchor)
           : SlimRubyUtil.addRubyStatementAfter(slimPsiFile, parent, elementToAdd, anchor);
  }

  @Override
  public @Nullable FileType getFileType(@NotNull TemplateIntegrationUtils.TemplateLang lang) {
    // Only the SLIM template language maps to the Slim file type, and any other language yields
    // null.
    return lang == getTemplateLanguage() ? getFileType() : null;
  }

  @NotNull
  @Override
  public TemplateIntegrationUtils.TemplateLang getTemplateLanguage() {
    return TemplateIntegrationUtils.TemplateLang.SLIM;
  }

  @NotNull
  @Override
  public FileType getFileType() {
    return SlimFileType.SLIM;
  }

  @NotNull
  @Override
  public Language getLanguage() {
    return SlimLanguage.INSTANCE;
  }

  @Override
  public @Nullable String getTextForI18n(@NotNull Editor editor, @NotNull PsiFile file) {
    PsiElement element = findTextElementAtCaret(editor, file);
    return ObjectUtils.doIfNotNull(element, el -> el.getText().trim());
  }

  @Override
  public boolean replaceTextWithI18n(@NotNull Editor editor, @NotNull PsiFile file, @NotNull RExpression expression) {
    PsiElement element = findTextElementAtCaret(editor, file);
    if (element == null) return false;
    // When the text is directly preceded by whitespace or a static-content start token, that
    // sibling is pulled into the replaced range, so the output marker replaces it too.
    PsiElement prevElement = Arrays.asList(new IElementType[]{SlimTokenTypes.WHITESPACE, SlimTokenTypes.STATIC_CONTENT_START })
            .contains(PsiUtilCore.getElementType(element.getPrevSibling()))
                             ? element.getPrevSibling()
                             : element;
    Document document = editor.getDocument();
    int startOffset = prevElement.getTextRange().getStartOffset();
    // One trailing newline is left out of the range so the line break survives. For example, text
    // "Hello\n" starting at offset 10 gives an end offset of 15.
    int endOffset = element.getTextRange().getStartOffset() + StringUtil.trimEnd(element.getText(), "\n").length();
    document.replaceString(startOffset, endOffset, "= " + expression.getText());
    // Committing brings the PSI tree in line with the edited document for whatever runs next.
    PsiDocumentManager.getInstance(file.getProject()).commitDocument(document);
    return true;
  }

  @Override
  public boolean mustCloseRubyBlock() {
    return false;
  }

  private static @Nullable PsiElement findTextElementAtCaret(@NotNull Editor editor,
                                                             @NotNull PsiFile file) {
    SelectionModel selectionModel = editor.getSelectionModel();
    // With an active selection no element is offered, so reading returns null and replacing
    // returns false.
    if (selectionModel.hasSelection()) return null;
    PsiElement element = file.findElementAt(editor.getCaretModel().getOffset());
    // A caret on any token other than static content yields null.
    return element != null && PsiUtilCore.getElementType(element) == SlimTokenTypes.STATIC_CONTENT
           ? element
           : null;
  }


}
