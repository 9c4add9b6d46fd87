// Stand-in for the IDE platform: only the members this program calls.
package com.intellij.lang.javascript.formatter.blocks;

import com.intellij.formatting.Alignment;
import com.intellij.formatting.Indent;
import com.intellij.formatting.Wrap;
import com.intellij.lang.ASTNode;
import com.intellij.psi.formatter.xml.XmlFormattingPolicy;
import com.intellij.psi.formatter.xml.XmlTagBlock;
import com.intellij.psi.tree.IElementType;

public class SubBlockVisitor {
  /** A markup tag inside JavaScript, formatted as markup. */
  public static class JSXmlTagBlock extends XmlTagBlock {
    protected final JSBlock myOuterJsBlock;

    public JSXmlTagBlock(ASTNode node, Wrap wrap, Alignment alignment, XmlFormattingPolicy policy, Indent indent, JSBlock outerJsBlock) {
      super(node, wrap, alignment, policy, indent);
      myOuterJsBlock = outerJsBlock;
    }

    protected boolean isEmbeddedContent(IElementType type) {
      return false;
    }
  }
}
