// Stand-in for the IDE platform: only the members this program calls.
package com.intellij.psi;

import com.intellij.lang.Language;
import com.intellij.lang.PsiBuilder;

/** Parse timings are not collected here. */
public final class ParsingDiagnostics {
  public static void registerParse(PsiBuilder builder, Language language, long parsingTimeNs) {
  }
}
