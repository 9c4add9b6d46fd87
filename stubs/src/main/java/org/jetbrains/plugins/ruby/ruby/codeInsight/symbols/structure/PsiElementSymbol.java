// Stand-in for the Ruby language support: only the members this program calls.
package org.jetbrains.plugins.ruby.ruby.codeInsight.symbols.structure;

import com.intellij.openapi.project.Project;
import com.intellij.psi.PsiElement;
import java.util.Collection;
import java.util.List;
import org.jetbrains.plugins.ruby.ruby.codeInsight.symbols.Type;
import org.jetbrains.plugins.ruby.ruby.codeInsight.symbols.fqn.FQN;

public class PsiElementSymbol<T extends PsiElement> implements Symbol {
  private final T myElement;
  private final String myName;
  private final Type myType;

  public PsiElementSymbol(T element, String name, Type type) {
    myElement = element;
    myName = name;
    myType = type;
  }

  @Override
  public String getName() {
    return myName;
  }

  @Override
  public Type getType() {
    return myType;
  }

  @Override
  public FQN getFQNWithNesting() {
    return FQN.Builder.create(List.of(myName), false);
  }

  @Override
  public Project getProject() {
    return myElement.getProject();
  }

  @Override
  public T getPsiElement() {
    return myElement;
  }

  @Override
  public Collection<? extends PsiElement> getAllDeclarations(PsiElement invocationPoint) {
    return List.of(myElement);
  }
}
