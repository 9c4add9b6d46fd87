/*
 * Checks the Ruby and RBS front-end extensions of a loaded host: which backend highlighters they
 * hide, which editor actions they keep on the front end, when Ruby actions run speculatively, and
 * which services replace backend ones. Files are anonymous VirtualFile objects that know only a
 * name and a path. Documents are obtained from FileDocumentManager for those files, so the
 * handlers see a .rb, .rbs or .txt name. Extensions are picked by class from each extension
 * point's list.
 */
package com.intellij.ruby.frontend.ruby;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.intellij.ide.plugins.HostLoader;
import com.intellij.openapi.actionSystem.DataContext;
import com.intellij.openapi.editor.CaretModel;
import com.intellij.openapi.editor.Document;
import com.intellij.openapi.editor.Editor;
import com.intellij.openapi.editor.colors.CodeInsightColors;
import com.intellij.openapi.editor.colors.TextAttributesKey;
import com.intellij.openapi.fileEditor.FileDocumentManager;
import com.intellij.openapi.util.Key;
import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.ruby.frontend.ruby.editor.actions.RubyBackendActionCustomization;
import com.intellij.ruby.frontend.ruby.editor.actions.RubyEditorActionHandlerStrategyCustomizer;
import com.intellij.ruby.frontend.ruby.gem.bundler.FrontendBundleConfigService;
import com.intellij.ruby.frontend.ruby.lang.parser.RubyFrontendElementType;
import com.intellij.ruby.frontend.ruby.lang.parser.RubyFrontendElementTypeProvider;
import com.intellij.ruby.frontend.ruby.lang.parser.RubyFrontendLanguageLevelProvider;
import com.intellij.ruby.rbs.frontend.RbsFrontendHighlighterSuppressionHandler;
import com.intellij.ruby.rbs.frontend.actions.RbsEditorActionHandlerStrategyCustomizer;
import com.jetbrains.rd.ide.model.ActionCallStrategyKind;
import com.jetbrains.rd.ide.model.HighlighterModel;
import com.jetbrains.rd.ide.model.HighlighterProperties;
import com.jetbrains.rdclient.actions.ActionCallStrategy;
import com.jetbrains.rdclient.daemon.FrontendHighlighterSuppressionHandler;
import com.jetbrains.rdclient.editorActions.cwm.FrontendEditorActionHandlerStrategyCustomizer;
import java.nio.file.Path;
import java.util.List;
import javax.swing.JComponent;
import org.jetbrains.plugins.ruby.gem.bundler.BundleConfigService;
import org.jetbrains.plugins.ruby.ruby.lang.RubyLanguage;
import org.jetbrains.plugins.ruby.ruby.lang.parser.RubyElementTypeProviderService;
import org.jetbrains.plugins.ruby.ruby.lang.parser.RubyKeywordBoundReparseableElementType;
import org.jetbrains.plugins.ruby.ruby.sdk.LanguageLevel;
import org.junit.jupiter.api.Test;

class RubyFrontendTest {
  /**
   * Only the name and the path are overridden, and the path lies under /project/.
   */
  private static VirtualFile file(String name) {
    return new VirtualFile() {
      @Override
      public String getName() {
        return name;
      }

      @Override
      public String getPath() {
        return "/project/" + name;
      }
    };
  }

  private static Document document(String fileName) {
    return FileDocumentManager.getInstance().getDocument(file(fileName));
  }

  /**
   * The editor exposes the document, a caret model lambda that returns 0, no component and no user
   * data, and putUserData discards values.
   */
  private static Editor editor(String fileName) {
    Document document = document(fileName);
    return new Editor() {
      @Override
      public Document getDocument() {
        return document;
      }

      @Override
      public CaretModel getCaretModel() {
        return () -> 0;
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
  }

  private static HighlighterModel highlighter(String attributeId, TextAttributesKey key) {
    return new HighlighterModel(new HighlighterProperties(attributeId), key);
  }

  /**
   * Takes the first extension of the given class; orElseThrow fails the test with
   * NoSuchElementException when none is registered.
   */
  private static <T> T extension(HostLoader host, String name, Class<T> type) {
    return host.getExtensions(name).stream().filter(type::isInstance).map(type::cast).findFirst().orElseThrow();
  }

  @Test
  void backendHighlightersHiddenInRubyAndRbsFiles() throws Exception {
    HostLoader host = new HostLoader(Path.of(".")).load();
    FrontendHighlighterSuppressionHandler ruby =
      extension(host, "com.jetbrains.rdclient.frontendHighlighterSuppressionHandler", RubyFrontendHighlighterSuppressionHandler.class);
    FrontendHighlighterSuppressionHandler rbs =
      extension(host, "com.jetbrains.rdclient.frontendHighlighterSuppressionHandler", RbsFrontendHighlighterSuppressionHandler.class);
    Document rb = document("app.rb");
    // Backend Ruby keyword highlighters are hidden in a .rb file.
    assertTrue(ruby.shouldSuppress(highlighter("IJ.RUBY_KEYWORD", null), rb));
    // the keys the front end draws itself stay
    assertFalse(ruby.shouldSuppress(highlighter("IJ.RUBY_HASH_KEY", null), rb));
    assertFalse(ruby.shouldSuppress(highlighter("IJ.RUBY_LOCAL_VARIABLE", null), rb));
    assertTrue(ruby.shouldSuppress(highlighter("IJ.OTHER", CodeInsightColors.MATCHED_BRACE_ATTRIBUTES), rb));
    assertTrue(ruby.shouldSuppress(highlighter("IJ.OTHER", CodeInsightColors.UNMATCHED_BRACE_ATTRIBUTES), rb));
    assertFalse(ruby.shouldSuppress(highlighter("IJ.OTHER", TextAttributesKey.createTextAttributesKey("TODO")), rb));
    // The Ruby handler leaves .rbs documents alone, and it also keeps highlighters in a document
    // that was not obtained for a file.
    assertFalse(ruby.shouldSuppress(highlighter("IJ.RUBY_KEYWORD", null), document("types.rbs")));
    assertFalse(ruby.shouldSuppress(highlighter("IJ.RUBY_KEYWORD", null), new Document() {
      @Override
      public CharSequence getCharsSequence() {
        return "";
      }

      @Override
      public void addDocumentListener(com.intellij.openapi.editor.event.DocumentListener listener) {
      }
    }));

    Document sig = document("types.rbs");
    // The RBS handler hides the hash-key highlighter that the Ruby handler keeps, and it hides
    // brace matching. It keeps a highlighter with neither a known id nor a key, and does nothing
    // in .rb files.
    assertTrue(rbs.shouldSuppress(highlighter("IJ.RUBY_HASH_KEY", null), sig));
    assertTrue(rbs.shouldSuppress(highlighter("IJ.OTHER", CodeInsightColors.MATCHED_BRACE_ATTRIBUTES), sig));
    assertFalse(rbs.shouldSuppress(highlighter("IJ.OTHER", null), sig));
    assertFalse(rbs.shouldSuppress(highlighter("IJ.RUBY_KEYWORD", null), rb));
  }

  @Test
  void editorActionsRunOnTheFrontEndOnly() throws Exception {
    HostLoader host = new HostLoader(Path.of(".")).load();
    String name = "com.jetbrains.rdclient.frontendEditorActionHandlerStrategyCustomizer";
    FrontendEditorActionHandlerStrategyCustomizer ruby = extension(host, name, RubyEditorActionHandlerStrategyCustomizer.class);
    FrontendEditorActionHandlerStrategyCustomizer rbs = extension(host, name, RbsEditorActionHandlerStrategyCustomizer.class);
    // A context that answers null for every data id.
    DataContext context = dataId -> null;
    // Enter, Backspace, brace matching and word selection and unselection all run front-end only
    // in Ruby files.
    for (String action : List.of("EditorEnter", "EditorBackSpace", "EditorMatchBrace", "EditorSelectWord", "EditorUnSelectWord")) {
      assertEquals(ActionCallStrategyKind.FrontendOnly, ruby.getCustomStrategy(action, editor("app.rb"), null, context));
    }
    // null means no custom strategy, which is the result for other actions, other file types and
    // .rbs files.
    assertNull(ruby.getCustomStrategy("EditorCopy", editor("app.rb"), null, context));
    assertNull(ruby.getCustomStrategy("EditorEnter", editor("notes.txt"), null, context));
    assertNull(ruby.getCustomStrategy("EditorEnter", editor("types.rbs"), null, context));

    // In .rbs files, Enter and brace matching run front-end only. Word selection gets no custom
    // strategy, and this customizer gives none for .rb files.
    assertEquals(ActionCallStrategyKind.FrontendOnly, rbs.getCustomStrategy("EditorEnter", editor("types.rbs"), null, context));
    assertEquals(ActionCallStrategyKind.FrontendOnly, rbs.getCustomStrategy("EditorMatchBrace", editor("types.rbs"), null, context));
    assertNull(rbs.getCustomStrategy("EditorSelectWord", editor("types.rbs"), null, context));
    assertNull(rbs.getCustomStrategy("EditorEnter", editor("app.rb"), null, context));
  }

  @Test
  void speculativeRubyActionsFollowTheRegistryFlag() throws Exception {
    RubyBackendActionCustomization customization = extension(new HostLoader(Path.of(".")).load(),
                                                             "com.jetbrains.rdclient.backendDelegatingActionCustomization",
                                                             RubyBackendActionCustomization.class);
    // This context answers RubyLanguage only for the "Language" data id.
    DataContext ruby = dataId -> "Language".equals(dataId) ? RubyLanguage.INSTANCE : null;
    DataContext none = dataId -> null;
    String flag = "ruby.frontend.speculative.actions.enabled";
    try {
      // The flag is set through the system property. With false there is no strategy, and with
      // true there is speculative front-end execution with a backend check, but only when the
      // context reports Ruby.
      System.setProperty(flag, "false");
      assertNull(customization.getActionCallStrategy(ruby, "EditorEnter"));
      System.setProperty(flag, "true");
      assertEquals(ActionCallStrategy.FrontendSpeculativeWithBackendCheck, customization.getActionCallStrategy(ruby, "EditorEnter"));
      assertNull(customization.getActionCallStrategy(none, "EditorEnter"));
    }
    finally {
      // The property is cleared in finally so it does not leak into later tests in the same JVM.
      System.clearProperty(flag);
    }
  }

  @Test
  void frontEndServices() throws Exception {
    HostLoader host = new HostLoader(Path.of(".")).load();
    // The bundle config service is the front-end one, and it does not treat a file named Gemfile
    // as a gem file.
    assertFalse(assertInstanceOf(FrontendBundleConfigService.class, host.getService(BundleConfigService.class)).isGemFile(file("Gemfile")));
    // Without an element, the language level is the latest one.
    assertEquals(LanguageLevel.latest(), host.getService(RubyFrontendLanguageLevelProvider.class).getLanguageLevelForElement(null));
    var frontend = host.getService(RubyFrontendElementTypeProvider.class).getElementTypes();
    var backend = new RubyElementTypeProviderService().getElementTypes();
    // The front-end map has the same names as the backend's, and a second call returns the same
    // map instance.
    assertEquals(backend.keySet(), frontend.keySet());
    assertSame(frontend, host.getService(RubyFrontendElementTypeProvider.class).getElementTypes());
    // the front end keeps only the braced and keyword-bound blocks reparseable, and not BEGIN/END blocks
    assertInstanceOf(RubyKeywordBoundReparseableElementType.class, frontend.get("If statement"));
    // BEGIN/END blocks and CLASS use the plain front-end element type.
    assertInstanceOf(RubyFrontendElementType.class, frontend.get("Begin End Block statement"));
    assertInstanceOf(RubyFrontendElementType.class, frontend.get("CLASS"));
  }
}
