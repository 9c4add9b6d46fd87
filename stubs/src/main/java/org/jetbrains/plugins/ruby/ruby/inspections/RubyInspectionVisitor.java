// Stand-in for the Ruby language support: only the members this program calls.
package org.jetbrains.plugins.ruby.ruby.inspections;

import com.intellij.codeInspection.ProblemsHolder;
import org.jetbrains.plugins.ruby.ruby.lang.psi.visitors.RubyElementVisitor;

public class RubyInspectionVisitor extends RubyElementVisitor {
  protected final ProblemsHolder myHolder;

  public RubyInspectionVisitor(ProblemsHolder holder) {
    myHolder = holder;
  }
}
