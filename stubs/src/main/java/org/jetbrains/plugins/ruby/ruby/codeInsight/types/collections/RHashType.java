// Stand-in for the Ruby language support: only the members this program calls.
package org.jetbrains.plugins.ruby.ruby.codeInsight.types.collections;

import org.jetbrains.plugins.ruby.ruby.codeInsight.types.RType;

public interface RHashType extends RCollectionTypeBase {
  RType getKeyType();

  RType getValueType();
}
