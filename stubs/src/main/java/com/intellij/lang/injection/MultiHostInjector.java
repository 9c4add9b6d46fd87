// Stand-in for the IDE platform: only the members this program calls.
package com.intellij.lang.injection;

import com.intellij.psi.PsiElement;
import java.util.List;

public interface MultiHostInjector {
  void getLanguagesToInject(MultiHostRegistrar registrar, PsiElement context);

  List<? extends Class<? extends PsiElement>> elementsToInjectIn();
}
