// Stand-in for the Ruby language support: only the members this program calls.
package org.jetbrains.plugins.ruby.ruby.lang.psi.visitors;

import com.intellij.psi.PsiElement;
import org.jetbrains.plugins.ruby.ruby.lang.psi.expressions.RArrayIndexing;
import org.jetbrains.plugins.ruby.ruby.lang.psi.methodCall.RCall;

public class RubyRecursiveElementVisitor extends RubyElementVisitor {
  @Override
  public void visitElement(PsiElement element) {
    if (element instanceof RCall call) visitRCall(call);
    else if (element instanceof RArrayIndexing indexing) visitRArrayIndexing(indexing);
    element.acceptChildren(this);
  }
}
