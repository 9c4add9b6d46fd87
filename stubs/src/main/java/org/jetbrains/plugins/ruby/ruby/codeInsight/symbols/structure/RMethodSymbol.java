// Stand-in for the Ruby language support: only the members this program calls.
package org.jetbrains.plugins.ruby.ruby.codeInsight.symbols.structure;

import org.jetbrains.plugins.ruby.ruby.codeInsight.annotations.MethodAnnotationData;

public interface RMethodSymbol extends CallableSymbol {
  MethodAnnotationData getAnnotationData();
}
