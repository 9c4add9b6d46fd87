// Stand-in for the Ruby language support: only the members this program calls.
package org.jetbrains.plugins.ruby.ruby.codeInsight.symbols.structure;

import com.intellij.openapi.project.Project;
import java.util.List;
import org.jetbrains.plugins.ruby.ruby.codeInsight.symbols.Type;
import org.jetbrains.plugins.ruby.ruby.codeInsight.symbols.fqn.FQN;

/** Several symbols standing as one; it keeps them and answers with the first one's name. */
public final class MultiSymbol implements Symbol {
  private final List<Symbol> mySymbols;

  private MultiSymbol(List<Symbol> symbols) {
    mySymbols = symbols;
  }

  public static MultiSymbol of(Symbol first, Symbol second) {
    return new MultiSymbol(List.of(first, second));
  }

  public static Symbol of(List<? extends Symbol> symbols) {
    return symbols.isEmpty() ? null : new MultiSymbol(List.copyOf(symbols));
  }

  public List<Symbol> getSymbols() {
    return mySymbols;
  }

  @Override
  public String getName() {
    return mySymbols.get(0).getName();
  }

  @Override
  public Type getType() {
    return mySymbols.get(0).getType();
  }

  @Override
  public FQN getFQNWithNesting() {
    return mySymbols.get(0).getFQNWithNesting();
  }

  @Override
  public Project getProject() {
    return mySymbols.get(0).getProject();
  }

  @Override
  public boolean equals(Object o) {
    return o instanceof MultiSymbol other && mySymbols.equals(other.mySymbols);
  }

  @Override
  public int hashCode() {
    return mySymbols.hashCode();
  }
}
