/*
 * Formatting blocks for XML/JSX tags inside CoffeeScript code, built on the JavaScript plugin's
 * JSX tag block. The overrides keep every child block it creates CoffeeScript-specific. Plain
 * children become CoffeeScriptXmlBlock, and nested tags become new CoffeeScriptXmlTagBlock
 * instances. Each child gets the same formatting policy and outer JS block. Embedded expressions
 * are recognised through the CoffeeScript JSX token set.
 */
package org.bralarex.formatter;

import com.intellij.formatting.Alignment;
import com.intellij.formatting.Indent;
import com.intellij.formatting.Wrap;
import com.intellij.lang.ASTNode;
import com.intellij.lang.javascript.formatter.blocks.JSBlock;
import com.intellij.lang.javascript.formatter.blocks.SubBlockVisitor;
import com.intellij.openapi.util.TextRange;
import com.intellij.psi.formatter.xml.XmlBlock;
import com.intellij.psi.formatter.xml.XmlFormattingPolicy;
import com.intellij.psi.formatter.xml.XmlTagBlock;
import com.intellij.psi.tree.IElementType;

import org.bralarex.lang.lexer.CoffeeScriptTokenSets;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class CoffeeScriptXmlTagBlock extends SubBlockVisitor.JSXmlTagBlock {
  public CoffeeScriptXmlTagBlock(ASTNode child,
                                 Wrap  wrap, Alignment alignment, XmlFormattingPolicy policy,
                                 @Nullable Indent indent, @Nullable JSBlock _jsBlock) {
    super(child, wrap, alignment, policy, indent, _jsBlock);
  }

  /**
   * The simple child gets this tag's preserve-space flag and outer JS block, so text and
   * attributes inside the tag are formatted under the same rules as the tag itself.
   */
  @Override
  protected @NotNull XmlBlock createSimpleChild(@NotNull ASTNode value, @Nullable Indent _indent, @Nullable Wrap _wrap,
                                                @Nullable Alignment _alignment,
                                                @Nullable TextRange currentRange) {
    return new CoffeeScriptXmlBlock(
      value,
      _wrap,
      _alignment,
      _indent,
      myXmlFormattingPolicy,
      isPreserveSpace(),
      currentRange,
      myOuterJsBlock
    );
  }


  /**
   * Embedded content is decided only by membership in CoffeeScriptTokenSets.JSX_EMBEDDED_ELEMENTS.
   */
  @Override
  protected boolean isEmbeddedContent(IElementType type) {
    return CoffeeScriptTokenSets.JSX_EMBEDDED_ELEMENTS.contains(type);
  }

  /**
   * Nested tags get this same class, so these overrides apply at every depth of the tag tree.
   */
  @Override
  protected XmlTagBlock createTagBlock(@NotNull ASTNode child, Indent indent, Wrap _wrap, Alignment _alignment) {
    return new CoffeeScriptXmlTagBlock(
      child,
      _wrap,
      _alignment,
      myXmlFormattingPolicy,
      indent,
      myOuterJsBlock
    );
  }


}
