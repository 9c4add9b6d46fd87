// Stand-in for the Ruby language support: only the members this program calls.
package org.jetbrains.plugins.ruby.ruby.codeInsight;

import com.intellij.codeInspection.LocalQuickFix;
import com.intellij.psi.PsiElement;
import java.util.List;
import java.util.Map;
import org.jetbrains.plugins.ruby.ruby.lang.psi.RPsiElement;
import org.jetbrains.plugins.ruby.ruby.lang.psi.controlStructures.methods.ArgumentInfo;
import org.jetbrains.plugins.ruby.ruby.sdk.LanguageLevel;

/** Maps call arguments to parameters. The mapping reads the arguments' PSI kinds, which the stand-in PSI doesn't give: no mapping is made. */
public final class ArgMapping {
  public static Map<ArgumentInfo, MappingRange> get(List<? extends ArgumentInfo> parameters, List<? extends RPsiElement> arguments) {
    return null;
  }

  public static Map<ArgumentInfo, MappingRange> getSuper(List<? extends ArgumentInfo> parameters, List<? extends ArgumentInfo> arguments, LanguageLevel level) {
    return null;
  }

  public static List<Problem> getArgumentsProblems(List<? extends ArgumentInfo> parameters, List<? extends RPsiElement> arguments,
                                                   Map<ArgumentInfo, MappingRange> mapping) {
    return List.of();
  }

  public static List<Problem> getArgumentsProblems(List<? extends ArgumentInfo> parameters, List<? extends RPsiElement> arguments,
                                                   Map<ArgumentInfo, MappingRange> mapping, PsiElement commandElement, String command) {
    return List.of();
  }

  public record MappingRange(int first, int last) {
  }

  public interface Problem {
    PsiElement getElement();

    PsiElement getEndElement();

    List<LocalQuickFix> getQuickFixes();
  }
}
