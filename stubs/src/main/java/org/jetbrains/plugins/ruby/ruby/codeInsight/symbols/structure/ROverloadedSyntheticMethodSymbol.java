// Stand-in for the Ruby language support: only the members this program calls.
package org.jetbrains.plugins.ruby.ruby.codeInsight.symbols.structure;

import com.intellij.openapi.project.Project;
import java.util.List;
import org.jetbrains.plugins.ruby.ruby.codeInsight.annotations.MethodAnnotationData;
import org.jetbrains.plugins.ruby.ruby.codeInsight.annotations.YARDMethodData;
import org.jetbrains.plugins.ruby.ruby.codeInsight.symbols.Type;
import org.jetbrains.plugins.ruby.ruby.codeInsight.symbols.fqn.FQN;
import org.jetbrains.plugins.ruby.ruby.codeInsight.types.RType;
import org.jetbrains.plugins.ruby.ruby.lang.psi.controlStructures.methods.ArgumentInfo;
import org.jetbrains.plugins.ruby.ruby.lang.psi.controlStructures.methods.RMethod;
import org.jetbrains.plugins.ruby.ruby.lang.psi.methodCall.RCall;

/** A method symbol for one synthetic overload; it keeps the method, parameters and YARD data it is given. */
public class ROverloadedSyntheticMethodSymbol implements RMethodSymbol {
  private final RMethod myMethod;
  private final List<ArgumentInfo> myArgumentInfos;
  private final YARDMethodData myData;

  public ROverloadedSyntheticMethodSymbol(RMethod method, List<ArgumentInfo> argumentInfos, YARDMethodData data) {
    myMethod = method;
    myArgumentInfos = argumentInfos;
    myData = data;
  }

  @Override
  public String getName() {
    return myMethod.getName();
  }

  @Override
  public Type getType() {
    return null;
  }

  @Override
  public FQN getFQNWithNesting() {
    return FQN.Builder.create(List.of(getName()), false);
  }

  @Override
  public Project getProject() {
    return myMethod.getProject();
  }

  @Override
  public RMethod getPsiElement() {
    return myMethod;
  }

  @Override
  public boolean isSynthetic() {
    return true;
  }

  @Override
  public RType getCallType(RCall call) {
    return null;
  }

  @Override
  public List<ArgumentInfo> getArgumentInfos() {
    return myArgumentInfos;
  }

  @Override
  public MethodAnnotationData getAnnotationData() {
    return null;
  }
}
