// Stand-in for the Slim language support: only the members this program calls.
package org.jetbrains.plugins.slim.ruby;

import com.intellij.psi.tree.IElementType;
import org.jetbrains.plugins.ruby.ruby.lang.RubyLanguage;

public interface RubySlimElementTypes {
  IElementType COMPOUND_STATEMENT = new IElementType("SLIM_COMPOUND_STATEMENT", RubyLanguage.INSTANCE);
}
