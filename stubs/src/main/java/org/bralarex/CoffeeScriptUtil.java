// Stand-in for the CoffeeScript language support: only the members this program calls.
package org.bralarex;

import com.intellij.psi.PsiElement;

public final class CoffeeScriptUtil {
  public static boolean isCoffeeScriptContent(PsiElement element) {
    return element != null && element.getLanguage() == CoffeeScriptLanguage.INSTANCE;
  }
}
