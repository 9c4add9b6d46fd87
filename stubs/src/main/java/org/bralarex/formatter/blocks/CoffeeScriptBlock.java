// Stand-in for the CoffeeScript language support: only the members this program calls.
package org.bralarex.formatter.blocks;

import com.intellij.formatting.Alignment;
import com.intellij.formatting.Indent;
import com.intellij.formatting.Wrap;
import com.intellij.lang.ASTNode;
import com.intellij.lang.javascript.formatter.JSBlockContext;
import com.intellij.lang.javascript.formatter.blocks.JSBlock;
import com.intellij.lang.javascript.formatter.blocks.alignment.ASTNodeBasedAlignmentFactory;
import com.intellij.psi.codeStyle.CodeStyleSettings;

/**
 * Builds a JSBlock from node, alignment, indent, wrap and settings; the alignment factory and
 * context are not kept.
 */
public class CoffeeScriptBlock extends JSBlock {
  public CoffeeScriptBlock(ASTNode node, Alignment alignment, Indent indent, Wrap wrap, CodeStyleSettings settings,
                           ASTNodeBasedAlignmentFactory alignmentFactory, JSBlockContext context) {
    super(node, alignment, indent, wrap, settings);
  }
}
