// Stand-in for the IDE platform: only the members this program calls.
package com.intellij.codeInsight.lookup;

import com.intellij.codeInsight.completion.InsertHandler;
import javax.swing.Icon;

public final class LookupElementBuilder extends LookupElement {
  private final String myLookupString;
  private InsertHandler<LookupElement> myInsertHandler;

  private LookupElementBuilder(String lookupString) {
    myLookupString = lookupString;
  }

  public static LookupElementBuilder create(String lookupString) {
    return new LookupElementBuilder(lookupString);
  }

  @Override
  public String getLookupString() {
    return myLookupString;
  }

  /**
   * Ignored; the platform returns a copy with the icon.
   */
  public LookupElementBuilder withIcon(Icon icon) {
    return this;
  }

  public LookupElementBuilder withTypeText(String typeText) {
    return this;
  }

  /**
   * Mutates this; the platform copies.
   */
  public LookupElementBuilder withInsertHandler(InsertHandler<LookupElement> insertHandler) {
    myInsertHandler = insertHandler;
    return this;
  }

  public InsertHandler<LookupElement> getInsertHandler() {
    return myInsertHandler;
  }
}
