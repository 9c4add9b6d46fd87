// Stand-in for the Ruby language support: only the members this program calls.
package org.jetbrains.plugins.ruby.ruby.codeInsight.types.collections;

import org.jetbrains.plugins.ruby.ruby.codeInsight.types.CollectionType;

public interface RCollectionTypeBase extends CollectionType {
}
