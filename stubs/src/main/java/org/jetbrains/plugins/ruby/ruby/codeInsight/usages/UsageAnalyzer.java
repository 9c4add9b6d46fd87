// Stand-in for the Ruby language support: only the members this program calls.
package org.jetbrains.plugins.ruby.ruby.codeInsight.usages;

import org.jetbrains.plugins.ruby.ruby.lang.psi.RPsiElement;

/** Usage kinds come from the Ruby PSI tree shapes: the neutral answers. */
public final class UsageAnalyzer {
  public static boolean isPatternMatchingAssignment(RPsiElement element) {
    return false;
  }

  public static boolean isParameter(RPsiElement element) {
    return false;
  }

  public static RPsiElement getParameterScope(RPsiElement element) {
    return null;
  }
}
