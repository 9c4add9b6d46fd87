// Stand-in for the Ruby language support: only the members this program calls.
package org.jetbrains.plugins.ruby.templates;

import com.intellij.lang.Language;
import com.intellij.openapi.editor.Editor;
import com.intellij.openapi.fileTypes.FileType;
import com.intellij.psi.FileViewProvider;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiFile;
import org.jetbrains.plugins.ruby.ruby.lang.psi.controlStructures.blocks.RCompoundStatement;
import org.jetbrains.plugins.ruby.ruby.lang.psi.expressions.RExpression;

public interface TemplateIntegration {
  boolean isTemplateFile(PsiFile file);

  boolean canModifyPsiInsert(FileViewProvider provider);

  PsiElement addRubyStatement(FileViewProvider provider, RCompoundStatement parent, PsiElement elementToAdd, PsiElement anchor, boolean before);

  FileType getFileType(TemplateIntegrationUtils.TemplateLang lang);

  TemplateIntegrationUtils.TemplateLang getTemplateLanguage();

  FileType getFileType();

  Language getLanguage();

  String getTextForI18n(Editor editor, PsiFile file);

  boolean replaceTextWithI18n(Editor editor, PsiFile file, RExpression expression);

  boolean mustCloseRubyBlock();
}
