// Stand-in for the Ruby language support: only the members this program calls.
package org.jetbrains.plugins.ruby.ruby.lang.psi.impl.iterators;

import com.intellij.psi.PsiElement;
import org.jetbrains.plugins.ruby.ruby.lang.psi.iterators.RBlockCall;
import org.jetbrains.plugins.ruby.ruby.lang.psi.iterators.RCodeBlock;

public final class RBlockCallNavigator {
  public static RBlockCall getByBlock(RCodeBlock block) {
    return block != null && block.getParent() instanceof RBlockCall call && call.getBlock() == block ? call : null;
  }

  public static RBlockCall getByBlockParameters(PsiElement parameters) {
    PsiElement block = parameters == null ? null : parameters.getParent();
    return block instanceof RCodeBlock codeBlock ? getByBlock(codeBlock) : null;
  }

  public static RBlockCall getByCall(PsiElement call) {
    return call != null && call.getParent() instanceof RBlockCall blockCall && blockCall.getCall() == call ? blockCall : null;
  }
}
