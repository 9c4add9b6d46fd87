/*
 * Tests two CoffeeScript formatter parts, each taken from the extensions of a host loaded on the
 * current directory. The enter handler is driven through a hand-made Document, Editor and PsiFile
 * that all share one StringBuilder. As a result, the text the handler inserts can be read straight
 * back from that builder. The indent options editor is reset from settings that have chained-call
 * indenting on and compared against default settings. It is then applied to the defaults to copy
 * that flag over.
 */
package org.bralarex.formatter;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.intellij.codeInsight.editorActions.enter.EnterHandlerDelegate;
import com.intellij.ide.plugins.HostLoader;
import com.intellij.openapi.actionSystem.DataContext;
import com.intellij.openapi.editor.CaretModel;
import com.intellij.openapi.editor.Document;
import com.intellij.openapi.editor.Editor;
import com.intellij.openapi.editor.event.DocumentListener;
import com.intellij.openapi.fileTypes.FileType;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.util.Key;
import com.intellij.openapi.util.Ref;
import com.intellij.psi.FileViewProvider;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiFile;
import com.intellij.psi.codeStyle.CodeStyleSettings;
import com.intellij.psi.impl.source.tree.LazyParseablePsiElement;
import java.nio.file.Path;
import javax.swing.JComponent;
import org.bralarex.file.CoffeeScriptFileType;
import org.junit.jupiter.api.Test;

class CoffeeScriptFormatterTest {
  /**
   * Returns the first extension registered under name that is an instance of type. orElseThrow
   * fails the test when there is none.
   */
  private static <T> T extension(HostLoader host, String name, Class<T> type) {
    return host.getExtensions(name).stream().filter(type::isInstance).map(type::cast).findFirst().orElseThrow();
  }

  @Test
  void enterInAnEmptyBlockCommentOpensAnIndentedLineInside() throws Exception {
    HostLoader host = new HostLoader(Path.of(".")).load();
    EnterHandlerDelegate handler = extension(host, "com.intellij.enterHandlerDelegate", CoffeeScriptEnterHandler.class);
    // A block comment that is opened and closed at once: two ### markers with nothing between
    // them.
    StringBuilder text = new StringBuilder("######");
    // The document reads and edits the shared builder directly. So insertString changes what
    // findElementAt and the final assertion see.
    Document document = new Document() {
      @Override
      public CharSequence getCharsSequence() {
        return text;
      }

      @Override
      public void addDocumentListener(DocumentListener listener) {
      }

      @Override
      public boolean isWritable() {
        return true;
      }

      @Override
      public void insertString(int offset, CharSequence s) {
        text.insert(offset, s);
      }
    };
    Editor editor = new Editor() {
      @Override
      public Document getDocument() {
        return document;
      }

      @Override
      public CaretModel getCaretModel() {
        // The caret model reports offset 3, which lies between the two ### markers.
        return () -> 3;
      }

      @Override
      public JComponent getComponent() {
        return null;
      }

      @Override
      public <T> T getUserData(Key<T> key) {
        return null;
      }

      @Override
      public <T> void putUserData(Key<T> key, T value) {
      }
    };
    PsiFile file = new PsiFile() {
      @Override
      public FileViewProvider getViewProvider() {
        return null;
      }

      @Override
      public FileType getFileType() {
        return CoffeeScriptFileType.COFFEE_SCRIPT_FILE_TYPE;
      }

      @Override
      public Project getProject() {
        return host.getProject();
      }

      @Override
      public PsiElement findElementAt(int offset) {
        // Every offset maps to a fresh element holding the whole current text, so the handler sees
        // the comment at whatever offset it asks for.
        return new LazyParseablePsiElement(null, text);
      }
    };
    // Answers the project for the "project" key and the file for any other key.
    DataContext context = id -> id.equals("project") ? host.getProject() : file;
    // Caret offset 3 and caret advance 0 are passed as Refs. Stop means the handler made the edit
    // itself and no further enter processing runs.
    assertEquals(EnterHandlerDelegate.Result.Stop, handler.preprocessEnter(file, editor, new Ref<>(3), new Ref<>(0), context, null));
    // The handler splits the text at offset 3 and inserts a newline, four spaces and another
    // newline. This leaves an indented empty line between the markers.
    assertEquals("###\n    \n###", text.toString());
  }

  @Test
  void indentOptionsEditorKeepsIndentChainedCalls() throws Exception {
    HostLoader host = new HostLoader(Path.of(".")).load();
    // The indent options editor comes from the language code style settings provider.
    // addComponents runs before reset, isModified and apply use the editor.
    CoffeeScriptIndentOptionsEditor editor = (CoffeeScriptIndentOptionsEditor)extension(
      host, "com.intellij.langCodeStyleSettingsProvider", CoffeeScriptLanguageCodeStyleSettingsProvider.class).getIndentOptionsEditor();
    editor.addComponents();
    CodeStyleSettings chained = new CodeStyleSettings();
    chained.getCustomSettings(CoffeeScriptCodeStyleSettings.class).INDENT_CHAINED_CALLS = true;
    // reset loads INDENT_CHAINED_CALLS = true into the editor.
    editor.reset(chained, chained.getIndentOptions());
    CodeStyleSettings plain = new CodeStyleSettings();
    assertFalse(editor.isModified(chained, chained.getIndentOptions()));
    // Fresh settings differ from the true value the editor holds, so the editor reports a change
    // against them.
    assertTrue(editor.isModified(plain, plain.getIndentOptions()));
    // apply writes the editor's value into the fresh settings, which the next assertion reads
    // back.
    editor.apply(plain, plain.getIndentOptions());
    assertTrue(plain.getCustomSettings(CoffeeScriptCodeStyleSettings.class).INDENT_CHAINED_CALLS);
  }
}
