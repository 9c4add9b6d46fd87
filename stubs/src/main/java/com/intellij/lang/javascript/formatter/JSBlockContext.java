// Stand-in for the IDE platform: only the members this program calls.
package com.intellij.lang.javascript.formatter;

import com.intellij.formatting.Alignment;
import com.intellij.formatting.Block;
import com.intellij.formatting.FormattingMode;
import com.intellij.formatting.Indent;
import com.intellij.formatting.Wrap;
import com.intellij.lang.ASTNode;
import com.intellij.lang.Language;
import com.intellij.lang.javascript.formatter.blocks.JSBlock;
import com.intellij.lang.javascript.formatter.blocks.alignment.ASTNodeBasedAlignmentFactory;
import com.intellij.psi.codeStyle.CodeStyleSettings;
import com.intellij.psi.formatter.xml.XmlFormattingPolicy;

/** Makes the formatting blocks of a JavaScript dialect; the markup policy comes with the XML formatter, which is not here. */
public class JSBlockContext {
  protected final XmlFormattingPolicy myPolicy = null;
  private final CodeStyleSettings myTopSettings;

  /**
   * The dialect, the JavaScript settings and the formatting mode are dropped here, while the
   * plug-in's context keeps them.
   */
  public JSBlockContext(CodeStyleSettings topSettings, Language dialect, JSCodeStyleSettings explicitSettings, FormattingMode formattingMode) {
    myTopSettings = topSettings;
  }

  public CodeStyleSettings getTopSettings() {
    return myTopSettings;
  }

  public Block createBlock(ASTNode child, Wrap wrap, Alignment alignment, Indent indent, ASTNodeBasedAlignmentFactory sharedAlignmentFactory,
                           JSBlock parent) {
    return createSubBlock(child, alignment, indent, wrap, sharedAlignmentFactory, parent);
  }

  /**
   * Every node becomes a plain JSBlock here, whereas the plug-in picks the kind of block by node.
   */
  protected JSBlock createSubBlock(ASTNode child, Alignment alignment, Indent indent, Wrap wrap, ASTNodeBasedAlignmentFactory sharedAlignmentFactory,
                                   JSBlock parent) {
    return new JSBlock(child, alignment, indent, wrap, myTopSettings);
  }
}
