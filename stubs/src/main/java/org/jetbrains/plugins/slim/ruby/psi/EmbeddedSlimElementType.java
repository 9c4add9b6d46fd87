// Stand-in for the Slim language support: only the members this program calls.
package org.jetbrains.plugins.slim.ruby.psi;

import com.intellij.psi.tree.IElementType;
import org.jetbrains.plugins.slim.SlimLanguage;

public class EmbeddedSlimElementType extends IElementType {
  public static final EmbeddedSlimElementType INSTANCE = new EmbeddedSlimElementType();

  private EmbeddedSlimElementType() {
    super("EMBEDDED_SLIM", SlimLanguage.INSTANCE);
  }
}
