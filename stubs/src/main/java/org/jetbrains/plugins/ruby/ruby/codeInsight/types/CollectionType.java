// Stand-in for the Ruby language support: only the members this program calls.
package org.jetbrains.plugins.ruby.ruby.codeInsight.types;

public interface CollectionType extends RType {
  RType getEachType();

  RType getIndexType();

  RType getOriginalType();
}
