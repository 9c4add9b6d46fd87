// Stand-in for the Ruby language support: only the members this program calls.
package org.jetbrains.plugins.ruby.ruby.lang.psi.impl.methodCall;

import com.intellij.psi.PsiElement;
import org.jetbrains.plugins.ruby.ruby.lang.psi.RPossibleCall;
import org.jetbrains.plugins.ruby.ruby.lang.psi.methodCall.RCall;

public final class RCallNavigator {
  public static RCall getByCommand(PsiElement command) {
    return command != null && command.getParent() instanceof RCall call && call.getPsiCommand() == command ? call : null;
  }

  public static RPossibleCall getRealCall(RPossibleCall call) {
    return call;
  }
}
