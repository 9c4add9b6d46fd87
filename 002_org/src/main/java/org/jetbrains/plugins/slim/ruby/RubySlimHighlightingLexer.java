/*
 * Builds the Slim highlighting lexer with Ruby nested inside it. The base Slim lexer emits
 * RUBY_IN_SLIM_CODE tokens, which are re-lexed by a Ruby highlighting lexer wrapped in
 * RubySlimLexer. Inside that layer, EmbeddedSlimElementType tokens go to a fresh
 * RubySlimHighlightingLexer, so Slim and Ruby can nest within each other repeatedly.
 */
package org.jetbrains.plugins.slim.ruby;

import com.intellij.embedding.LazyDelegateLexer;
import com.intellij.lexer.LayeredLexer;
import com.intellij.lexer.Lexer;
import com.intellij.openapi.diagnostic.Logger;
import com.intellij.psi.tree.IElementType;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.plugins.ruby.ruby.lang.highlighter.RubyHighlightingLexerAdapter;
import org.jetbrains.plugins.ruby.ruby.lang.lexer.RubyLexer;
import org.jetbrains.plugins.slim.lexer.SlimLexer;
import org.jetbrains.plugins.slim.psi.SlimLanguageLevel;
import org.jetbrains.plugins.slim.ruby.psi.EmbeddedSlimElementType;

public class RubySlimHighlightingLexer extends LayeredLexer {
  private static final Logger LOG = Logger.getInstance(RubySlimHighlightingLexer.class);

  public RubySlimHighlightingLexer() {
    super(new SlimLexer(SlimLanguageLevel.DEFAULT, true));
    final Lexer rubyHighlightingLexer = new RubyHighlightingLexerAdapter(new RubyLexer());
    registerSelfStoppingLayer(new MyRecursiveDelegate(new RubySlimLexer(rubyHighlightingLexer)), new IElementType[]{
      RubyInSlimEmbeddedElementType.RUBY_IN_SLIM_CODE
    }, IElementType.EMPTY_ARRAY);
  }

  private static class MyRecursiveDelegate extends LayeredLexer {
    MyRecursiveDelegate(Lexer delegate) {
      super(delegate);
      // The nested Slim lexer is made through createDelegate, so constructing one lexer does not
      // eagerly construct another, which would recurse.
      registerSelfStoppingLayer(new LazyDelegateLexer() {
        @Override
        protected Lexer createDelegate() {
          return new RubySlimHighlightingLexer();
        }
      }, new IElementType[]{EmbeddedSlimElementType.INSTANCE}, IElementType.EMPTY_ARRAY);
    }

    @Override
    public void start(@NotNull CharSequence buffer, int startOffset, int endOffset, int initialState) {
      if (LOG.isTraceEnabled()) {
        LOG.debug("Starting layer sequence: ", buffer.length(), " bytes", "; from ", startOffset, "; to: ", endOffset, "; with state: ", initialState);
      }
      // Only the buffer prefix up to endOffset is passed on, so the layers beneath cannot see text
      // past this range.
      super.start(buffer.subSequence(0, endOffset), startOffset, endOffset, initialState);
    }
  }

}
