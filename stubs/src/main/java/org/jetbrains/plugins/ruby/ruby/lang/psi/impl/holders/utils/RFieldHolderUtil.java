// Stand-in for the Ruby language support: only the members this program calls.
package org.jetbrains.plugins.ruby.ruby.lang.psi.impl.holders.utils;

import com.intellij.psi.stubs.StubElement;
import java.util.List;
import org.jetbrains.plugins.ruby.ruby.lang.psi.holders.RContainer;
import org.jetbrains.plugins.ruby.ruby.lang.psi.variables.fields.RField;

public final class RFieldHolderUtil {
  public static List<RField> collectFieldDeclarations(RContainer container, StubElement stub) {
    return List.of();
  }
}
