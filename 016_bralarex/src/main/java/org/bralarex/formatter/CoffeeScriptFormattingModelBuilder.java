/*
 * Plugs CoffeeScript into the JavaScript formatter by replacing the block factory that builds its
 * formatting blocks. The builder hands the formatter a BlockFactory bound to CoffeeScript
 * settings. That factory sends XML literal expressions to a CoffeeScript XML tag block and
 * everything else to the JavaScript default. Each sub-block is then either an injected-JS block or
 * a CoffeeScriptBlock, chosen by the injector's node check.
 */
package org.bralarex.formatter;

import com.intellij.formatting.Alignment;
import com.intellij.formatting.Block;
import com.intellij.formatting.FormattingMode;
import com.intellij.formatting.Indent;
import com.intellij.formatting.Wrap;
import com.intellij.lang.ASTNode;
import com.intellij.lang.Language;
import com.intellij.lang.javascript.formatter.JSBlockContext;
import com.intellij.lang.javascript.formatter.JSCodeStyleSettings;
import com.intellij.lang.javascript.formatter.JavascriptFormattingModelBuilder;
import com.intellij.lang.javascript.formatter.blocks.JSBlock;
import com.intellij.lang.javascript.formatter.blocks.alignment.ASTNodeBasedAlignmentFactory;
import com.intellij.lang.javascript.psi.JSXmlLiteralExpression;
import com.intellij.psi.codeStyle.CodeStyleSettings;

import org.bralarex.CoffeeScriptLanguage;
import org.bralarex.formatter.blocks.CoffeeScriptBlock;
import org.bralarex.formatter.blocks.CoffeeScriptInjectedJSBlock;
import org.bralarex.lang.injection.CoffeeScriptJSLanguageInjector;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class CoffeeScriptFormattingModelBuilder extends JavascriptFormattingModelBuilder {

  @Override
  protected @NotNull JSBlockContext createBlockFactory(CodeStyleSettings settings, Language dialect, FormattingMode formattingMode) {
    // The dialect and formatting mode passed in are ignored; the factory always uses the
    // CoffeeScript language and CoffeeScript custom settings.
    return new BlockFactory(settings, CoffeeScriptLanguage.INSTANCE, settings.getCustomSettings(CoffeeScriptCodeStyleSettings.class));
  }

  /**
   * Block context whose overrides decide which block class wraps each AST node; the builder above
   * creates one instance per call to createBlockFactory.
   */
  private static class BlockFactory extends JSBlockContext {
    BlockFactory(@NotNull CodeStyleSettings topSettings,
                 @NotNull Language dialect,
                 @Nullable JSCodeStyleSettings myExplicitJSCodeStyleSettings) {
      // The mode is fixed to REFORMAT here, so callers of this constructor cannot pick another
      // formatting mode.
      super(topSettings, dialect, myExplicitJSCodeStyleSettings, FormattingMode.REFORMAT);
    }

    @Override
    public @NotNull Block createBlock(@NotNull ASTNode child,
                                      @Nullable Wrap wrap,
                                      @Nullable Alignment alignment,
                                      @Nullable Indent indent,
                                      @Nullable ASTNodeBasedAlignmentFactory sharedAlignmentFactory,
                                      @Nullable JSBlock parent) {
      // The XML branch is taken only when the inherited policy is set; without a policy, XML
      // literals fall through to the JavaScript default block.
      if (child instanceof JSXmlLiteralExpression && myPolicy != null) {
        // The caller's indent is dropped, so an XML literal block is always built with no indent.
        return new CoffeeScriptXmlTagBlock(child, wrap, alignment, myPolicy, Indent.getNoneIndent(), parent);
      }

      return super.createBlock(child, wrap, alignment, indent, sharedAlignmentFactory, parent);
    }

    @Override
    protected @NotNull JSBlock createSubBlock(@NotNull final ASTNode child,
                                              final Alignment alignment,
                                              final Indent indent,
                                              final Wrap wrap,
                                              final ASTNodeBasedAlignmentFactory sharedAlignmentFactory,
                                              final JSBlock parent) {
      // Injected-JS nodes get a block without the shared alignment factory or this context, while
      // CoffeeScriptBlock receives both.
      return CoffeeScriptJSLanguageInjector.isInjectionJSNode(child)
             ? new CoffeeScriptInjectedJSBlock(child, alignment, indent, wrap, getTopSettings())
             : new CoffeeScriptBlock(child, alignment, indent, wrap, getTopSettings(), sharedAlignmentFactory, this);

    }
  }

}
