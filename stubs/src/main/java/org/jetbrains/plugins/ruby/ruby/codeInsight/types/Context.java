// Stand-in for the Ruby language support: only the members this program calls.
package org.jetbrains.plugins.ruby.ruby.codeInsight.types;

import com.intellij.psi.PsiElement;
import org.jetbrains.plugins.ruby.ruby.lang.psi.holders.RContainer;

/** Whether code runs on an instance or on the class; the class context needs the PSI tree, so the instance one is the answer here. */
public enum Context {
  INSTANCE, CLASS;

  public static Context getContext(PsiElement element) {
    return INSTANCE;
  }

  public static Context getContextByContainer(RContainer container) {
    return INSTANCE;
  }
}
