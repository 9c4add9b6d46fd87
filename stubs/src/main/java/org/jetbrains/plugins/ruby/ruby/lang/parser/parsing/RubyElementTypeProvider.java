// Stand-in for the Ruby language support: only the members this program calls.
package org.jetbrains.plugins.ruby.ruby.lang.parser.parsing;

import com.intellij.psi.tree.IElementType;
import java.util.Map;

public interface RubyElementTypeProvider {
  Map<String, IElementType> getElementTypes();
}
