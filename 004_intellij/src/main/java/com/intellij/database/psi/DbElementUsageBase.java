/*
 * Presents a database element as a read-only, non-code usage in usage views. The constructor fixes
 * the display text and chunks and bakes them into a UsageInfo2UsageAdapter, which then serves as
 * the presentation. Navigation sends data sources to the database view and otherwise goes through
 * doNavigate or getNavigateElement, which subclasses may override. Through the background
 * data-provider key, the class lazily supplies the usage-info list by resolving the element's
 * containing file and its target inside that file.
 */
package com.intellij.database.psi;

import com.intellij.database.model.DasObject;
import com.intellij.database.util.DbTargetUtil;
import com.intellij.database.vfs.DatabaseElementSourceVirtualFileImpl;
import com.intellij.database.view.DatabaseUiService;
import com.intellij.database.view.structure.DvViewOptions;
import com.intellij.database.view.structure.DvViewOptionsFun;
import com.intellij.openapi.actionSystem.DataProvider;
import com.intellij.openapi.actionSystem.PlatformCoreDataKeys;
import com.intellij.openapi.fileEditor.FileEditor;
import com.intellij.openapi.fileEditor.FileEditorLocation;
import com.intellij.openapi.fileEditor.FileEditorManager;
import com.intellij.openapi.fileEditor.TextEditor;
import com.intellij.openapi.fileEditor.TextEditorLocation;
import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiFile;
import com.intellij.ui.SimpleTextAttributes;
import com.intellij.usageView.UsageInfo;
import com.intellij.usages.TextChunk;
import com.intellij.usages.UsageInfo2UsageAdapter;
import com.intellij.usages.UsagePresentation;
import com.intellij.usages.UsageView;
import com.intellij.usages.rules.PsiElementUsage;

import java.util.Collections;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public abstract class DbElementUsageBase<T extends DbElement> implements PsiElementUsage, DataProvider {
  protected final TextChunk[] myChunks;
  protected final String myText;
  protected final T myElement;
  /**
   * Built once in the constructor. Its text, plain text and tooltip always come from the fixed
   * chunks and text, not from the document content.
   */
  protected final UsageInfo2UsageAdapter usageAdapter;

  public DbElementUsageBase(@NotNull String text, @NotNull T element) {
    // With no chunks given, the whole text is shown as a single chunk in regular attributes.
    this(text, element, new TextChunk[]{new TextChunk(SimpleTextAttributes.REGULAR_ATTRIBUTES.toTextAttributes(), text)});
  }

  protected DbElementUsageBase(@NotNull String text, @NotNull T element, TextChunk @NotNull [] chunks) {
    myText = text;
    myElement = element;
    myChunks = chunks;
    usageAdapter = new UsageInfo2UsageAdapter(new UsageInfo(myElement)) {
      @Override
      protected TextChunk @NotNull [] computeText() {
        return myChunks;
      }

      @Override
      public @NotNull String getPlainText() {
        return myText;
      }

      @Override
      public String getTooltipText() {
        return myText;
      }
    };
  }


  @Override
  public @NotNull UsagePresentation getPresentation() {
    return usageAdapter;
  }

  @Override
  public boolean isValid() {
    return myElement.isValid();
  }

  @Override
  public boolean isReadOnly() {
    return true;
  }

  @Override
  public FileEditorLocation getLocation() {
    // The location is offset 0 of the text editor currently selected for the containing file. It
    // is null when there is no file, no selected editor, or the editor is not a TextEditor.
    VirtualFile file = DbTargetUtil.getContainingFile(myElement, false);
    FileEditor editor = file == null ? null : FileEditorManager.getInstance(myElement.getProject()).getSelectedEditor(file);
    if (!(editor instanceof TextEditor)) return null;
    return new TextEditorLocation(0, (TextEditor)editor);
  }

  @Override
  public void selectInEditor() {
  }

  @Override
  public void highlightInEditor() {
  }

  protected T getNavigateElement() {
    return myElement;
  }

  @Override
  public void navigate(boolean requestFocus) {
    DvViewOptions viewOptions = DvViewOptionsFun.getDatabaseViewOptions(myElement.getProject());
    // Data sources are always selected in the database view, whatever the view options say.
    if (myElement instanceof DbDataSource) {
      DatabaseUiService.getInstance().selectInDatabaseView(myElement, requestFocus);
    }
    else if (!viewOptions.getHiddenKinds().contains(myElement.getKind().code())) {
      doNavigate(requestFocus);
    }
    else {
      getNavigateElement().navigate(requestFocus);
    }
  }

  protected void doNavigate(boolean requestFocus) {
    myElement.navigate(requestFocus);
  }

  @Override
  public boolean canNavigate() {
    return true;
  }

  @Override
  public PsiElement getElement() {
    return myElement;
  }

  @Override
  public boolean isNonCodeUsage() {
    return true;
  }

  private Object getSlowData(@NotNull String dataId) {
    // Only the usage-info list key is answered here; every other id returns null.
    if (UsageView.USAGE_INFO_LIST_KEY.is(dataId)) {
      return getUsageInfo();
    }
    return null;
  }

  private @Nullable List<UsageInfo> getUsageInfo() {
    VirtualFile file = DbTargetUtil.getContainingFile(myElement, false);
    if (file == null) return null;
    // A database source file is reloaded when needed before the target is computed, so calcTarget
    // works on current content.
    if (file instanceof DatabaseElementSourceVirtualFileImpl) {
      DatabaseUiService.getInstance().reloadIfNeeded(myElement.getProject(), (DatabaseElementSourceVirtualFileImpl)file);
    }
    DasObject target = DbTargetUtil.calcTarget(myElement.getProject(), file, myElement);
    // The resolved target is preferred when it is a PsiElement. Otherwise the usage falls back to
    // the whole PsiFile, and to null when the file has no PSI.
    if (target instanceof PsiElement) return Collections.singletonList(new UsageInfo((PsiElement)target));
    PsiFile psiFile = myElement.getManager().findFile(file);
    return psiFile == null ? null : Collections.singletonList(new UsageInfo(psiFile));
  }

  @Override
  public @Nullable Object getData(@NotNull String dataId) {
    if (PlatformCoreDataKeys.BGT_DATA_PROVIDER.is(dataId)) {
      // Only a nested provider is returned here, so the file lookup and target calculation in
      // getSlowData run when the platform queries it from a background thread.
      return (DataProvider)this::getSlowData;
    }
    return null;
  }
}
