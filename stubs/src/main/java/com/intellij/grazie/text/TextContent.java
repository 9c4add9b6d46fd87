// Stand-in for the IDE platform: only the members this program calls.
package com.intellij.grazie.text;

import com.intellij.openapi.util.TextRange;
import com.intellij.psi.PsiElement;
import java.util.List;
import java.util.function.Predicate;

/** Text taken from PSI for checking; building it from PSI is the grammar checker's work, which is not here. */
public interface TextContent {
  TextDomain getDomain();

  PsiElement findPsiElementAt(int offset);

  TextContent subText(TextRange range);

  TextContent trimWhitespace();

  static Builder builder() {
    return new Builder();
  }

  static TextContent psiFragment(TextDomain domain, PsiElement element, TextRange range) {
    return null;
  }

  static TextContent join(List<? extends TextContent> fragments) {
    return null;
  }

  static TextContent joinWithWhitespace(char whitespace, List<? extends TextContent> fragments) {
    return null;
  }

  enum TextDomain {LITERALS, COMMENTS, DOCUMENTATION, PLAIN_TEXT}

  final class Builder {
    public Builder withMarkup(Predicate<PsiElement> markup) {
      return this;
    }

    public Builder withUnknown(Predicate<PsiElement> unknown) {
      return this;
    }

    public Builder removingIndents(String indentChars) {
      return this;
    }

    public TextContent build(PsiElement element, TextDomain domain) {
      return null;
    }
  }
}
