// Stand-in for the Ruby language support: only the members this program calls.
package org.jetbrains.plugins.ruby.ruby.lang.psi;

import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiFile;
import com.intellij.psi.util.PsiTreeUtil;
import org.jetbrains.plugins.ruby.ruby.lang.psi.expressions.RExpression;
import org.jetbrains.plugins.ruby.ruby.lang.psi.holders.RContainer;
import org.jetbrains.plugins.ruby.ruby.sdk.LanguageLevel;

/** PSI helpers; what needs the Ruby parser's tree shapes answers the neutral value. */
public final class RubyPsiUtil {
  public static RContainer getParentContainer(PsiElement element) {
    return element instanceof RPsiElement rElement ? rElement.getParentContainer() : null;
  }

  /**
   * Always false in this stub; the Ruby plugin answers true for class, module and method names.
   */
  public static boolean isClassModuleOrMethodName(PsiElement element) {
    return false;
  }

  public static PsiElement getStatement(PsiElement element) {
    return element;
  }

  public static RExpression getCoveringExpression(PsiElement element) {
    return PsiTreeUtil.getNonStrictParentOfType(element, RExpression.class);
  }

  /**
   * Always null in this stub; the Ruby plugin gives the call's command name.
   */
  public static String getCallCommand(PsiElement call) {
    return null;
  }

  public static PsiElement getCallCommandElement(PsiElement call) {
    return call instanceof RPossibleCall possibleCall ? possibleCall.getPsiCommand() : null;
  }

  public static VirtualFile getVirtualFileFromElement(PsiElement element) {
    PsiFile file = element == null ? null : element.getContainingFile();
    return file == null ? null : file.getVirtualFile();
  }

  public static LanguageLevel getLanguageLevel(PsiElement element) {
    return element instanceof RPsiElement rElement && rElement.getLanguageLevel() != null ? rElement.getLanguageLevel() : LanguageLevel.latest();
  }

  public static boolean isBefore(PsiElement first, PsiElement second) {
    return first.getTextOffset() < second.getTextOffset();
  }
}
