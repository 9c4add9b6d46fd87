// Stand-in for the Ruby language support: only the members this program calls.
package org.jetbrains.plugins.ruby.ruby.lang.psi.visitors;

import com.intellij.psi.PsiElementVisitor;
import org.jetbrains.plugins.ruby.ruby.lang.psi.RFile;
import org.jetbrains.plugins.ruby.ruby.lang.psi.controlStructures.RYieldStatement;
import org.jetbrains.plugins.ruby.ruby.lang.psi.controlStructures.methods.RArgument;
import org.jetbrains.plugins.ruby.ruby.lang.psi.expressions.RArrayIndexing;
import org.jetbrains.plugins.ruby.ruby.lang.psi.expressions.RAssignmentExpression;
import org.jetbrains.plugins.ruby.ruby.lang.psi.methodCall.RCall;
import org.jetbrains.plugins.ruby.ruby.lang.psi.references.RReference;
import org.jetbrains.plugins.ruby.ruby.lang.psi.variables.RFid;
import org.jetbrains.plugins.ruby.ruby.lang.psi.variables.RIdentifier;
import org.jetbrains.plugins.ruby.ruby.lang.psi.variables.RPseudoConstant;

public class RubyElementVisitor extends PsiElementVisitor {
  public void visitRFile(RFile file) {
    visitFile(file);
  }

  public void visitRCall(RCall call) {
  }

  public void visitRArrayIndexing(RArrayIndexing arrayIndexing) {
  }

  public void visitRAssignmentExpression(RAssignmentExpression assignment) {
  }

  public void visitRArgument(RArgument argument) {
  }

  public void visitRFid(RFid fid) {
  }

  public void visitRIdentifier(RIdentifier identifier) {
  }

  public void visitRPseudoConstant(RPseudoConstant pseudoConstant) {
  }

  public void visitRReference(RReference reference) {
  }

  public void visitRYieldStatement(RYieldStatement yield) {
  }
}
