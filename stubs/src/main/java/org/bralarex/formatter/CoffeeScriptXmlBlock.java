// Stand-in for the CoffeeScript language support: only the members this program calls.
package org.bralarex.formatter;

import com.intellij.formatting.Alignment;
import com.intellij.formatting.Indent;
import com.intellij.formatting.Wrap;
import com.intellij.lang.ASTNode;
import com.intellij.lang.javascript.formatter.blocks.JSBlock;
import com.intellij.openapi.util.TextRange;
import com.intellij.psi.formatter.xml.XmlBlock;
import com.intellij.psi.formatter.xml.XmlFormattingPolicy;

/**
 * Passes node, wrap, alignment, policy, indent, range and preserveSpace to XmlBlock in its order;
 * outerJsBlock is not kept.
 */
public class CoffeeScriptXmlBlock extends XmlBlock {
  public CoffeeScriptXmlBlock(ASTNode node, Wrap wrap, Alignment alignment, Indent indent, XmlFormattingPolicy policy, boolean preserveSpace,
                              TextRange range, JSBlock outerJsBlock) {
    super(node, wrap, alignment, policy, indent, range, preserveSpace);
  }
}
