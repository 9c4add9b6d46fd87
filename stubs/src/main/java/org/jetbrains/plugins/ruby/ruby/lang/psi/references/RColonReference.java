// Stand-in for the Ruby language support: only the members this program calls.
package org.jetbrains.plugins.ruby.ruby.lang.psi.references;

import java.util.List;
import org.jetbrains.plugins.ruby.ruby.lang.psi.variables.RConstant;

public interface RColonReference extends RReference {
  List<RConstant> getConstantList();
}
