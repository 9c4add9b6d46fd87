// Stand-in for the IDE platform: only the members this program calls.
package com.intellij.psi.formatter.xml;

import com.intellij.formatting.Alignment;
import com.intellij.formatting.Block;
import com.intellij.formatting.Indent;
import com.intellij.formatting.Wrap;
import com.intellij.lang.ASTNode;
import com.intellij.openapi.util.TextRange;

/** A formatting block of markup; it keeps what it is made of. */
public class XmlBlock implements Block {
  protected final ASTNode myNode;
  protected final XmlFormattingPolicy myXmlFormattingPolicy;
  private final Indent myIndent;
  private final boolean myPreserveSpace;

  public XmlBlock(ASTNode node, Wrap wrap, Alignment alignment, XmlFormattingPolicy policy, Indent indent, TextRange textRange, boolean preserveSpace) {
    myNode = node;
    myXmlFormattingPolicy = policy;
    myIndent = indent;
    myPreserveSpace = preserveSpace;
  }

  public boolean isPreserveSpace() {
    return myPreserveSpace;
  }

  public Indent getIndent() {
    return myIndent;
  }
}
