// Stand-in for the Ruby language support: only the members this program calls.
package org.jetbrains.plugins.ruby.ruby.lang.psi;

import com.intellij.psi.PsiElement;
import java.util.List;
import org.jetbrains.plugins.ruby.ruby.lang.psi.expressions.RExpression;
import org.jetbrains.plugins.ruby.ruby.lang.psi.methodCall.RubyCallType;

public interface RPossibleCall extends RExpression {
  PsiElement getPsiCommand();

  List<RPsiElement> getArguments();

  RubyCallType<?> getCallType();
}
