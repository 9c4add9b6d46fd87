// Stand-in for the Ruby language support: only the members this program calls.
package org.jetbrains.plugins.ruby.ruby.lang.parser;

import com.intellij.psi.tree.IElementType;
import org.jetbrains.plugins.ruby.ruby.lang.RubyLanguage;

public interface RubyStubElementTypes {
  IElementType CALL = new IElementType("CALL", RubyLanguage.INSTANCE);
  IElementType DOT_REFERENCE = new IElementType("DOT_REFERENCE", RubyLanguage.INSTANCE);
  IElementType METHOD = new IElementType("METHOD", RubyLanguage.INSTANCE);
}
