// Stand-in for the IDE platform: only the members this program calls.
package com.intellij.grazie.text;

import com.intellij.psi.PsiElement;
import java.util.List;
import java.util.Set;

public abstract class TextExtractor {
  protected abstract List<TextContent> buildTextContents(PsiElement element, Set<TextContent.TextDomain> allowedDomains);
}
