// Stand-in for the CoffeeScript language support: only the members this program calls.
package org.bralarex.lang.psi.impl;

import com.intellij.psi.PsiLanguageInjectionHost;

public interface CoffeeScriptHeregexImpl extends PsiLanguageInjectionHost {
}
