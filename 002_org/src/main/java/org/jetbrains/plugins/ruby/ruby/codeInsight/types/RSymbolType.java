package org.jetbrains.plugins.ruby.ruby.codeInsight.types;

import com.intellij.openapi.util.Pair;
import java.util.List;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.plugins.ruby.ruby.codeInsight.symbols.structure.Symbol;

/**
 * A type born of a class or module symbol, with its type arguments.
 */
public interface RSymbolType extends RType {
  @NotNull
  Symbol getSymbol();

  @NotNull
  List<Pair<RubyVariance, RType>> getTypeArguments();
}
