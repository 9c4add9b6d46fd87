// Stand-in for the Ruby language support: only the members this program calls.
package org.jetbrains.plugins.ruby.ruby.codeInsight.types;

import com.intellij.openapi.project.Project;
import com.intellij.psi.PsiElement;
import com.intellij.util.ThreeState;
import org.jetbrains.plugins.ruby.ruby.codeInsight.types.impl.REmptyType;
import org.jetbrains.plugins.ruby.ruby.codeInsight.types.serializable.SerializableType;

/** A type with whether it may be nil. Inferring one from PSI needs the type inference, which is not here: the empty one. */
public final class RTypeWithNilability {
  public static final RTypeWithNilability EMPTY = new RTypeWithNilability(REmptyType.INSTANCE, ThreeState.UNSURE);

  private final RType myType;
  private final ThreeState myNilability;

  public RTypeWithNilability(RType type, ThreeState nilability) {
    myType = type;
    myNilability = nilability;
  }

  public static RTypeWithNilability fromPsiElement(PsiElement element) {
    return EMPTY;
  }

  public static RTypeWithNilability fromSerializableType(SerializableType type, Project project, ThreeState defaultCanBeNil, PsiElement context) {
    return EMPTY;
  }

  public RTypeWithNilability union(RTypeWithNilability other) {
    ThreeState nilability = myNilability == other.myNilability ? myNilability : ThreeState.UNSURE;
    return new RTypeWithNilability(RTypeUtil.union(myType, other.myType), nilability);
  }

  public RType getType() {
    return myType;
  }

  public ThreeState getNilability() {
    return myNilability;
  }

  public boolean isEmpty() {
    return myType == REmptyType.INSTANCE;
  }
}
