// Stand-in for the Ruby language support: only the members this program calls.
package org.jetbrains.plugins.ruby.ruby.lang.parser;

import com.intellij.psi.tree.IElementType;
import org.jetbrains.plugins.ruby.ruby.lang.RubyLanguage;

/** An element between braces that can be reparsed alone; it keeps its opening token. */
public class RubyBracedReparseableElementType extends IElementType {
  private final IElementType myStartTokenType;

  public RubyBracedReparseableElementType(String debugName, IElementType startTokenType) {
    super(debugName, RubyLanguage.INSTANCE);
    myStartTokenType = startTokenType;
  }

  public IElementType getStartTokenType() {
    return myStartTokenType;
  }
}
