// Stand-in for the RBS support of the Ruby plugin: only the members this program calls.
package com.intellij.lang.ruby.rbs.psi.data;

import java.util.List;

public interface RbsMethodTypeSignature {
  List<String> getTypeVariableNames();
}
