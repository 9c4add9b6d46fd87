// Stand-in for the Ruby language support: only the members this program calls.
package org.jetbrains.plugins.ruby;

import com.intellij.psi.tree.IElementType;
import org.jetbrains.plugins.ruby.ruby.lang.RubyLanguage;

public class EmbeddedRubyCodeElementType extends IElementType {
  public static final EmbeddedRubyCodeElementType EMBEDDED_RUBY_CODE = new EmbeddedRubyCodeElementType("EMBEDDED_RUBY_CODE");

  public EmbeddedRubyCodeElementType(String debugName) {
    super(debugName, RubyLanguage.INSTANCE);
  }
}
