// Stand-in for the IDE platform: only the members this program calls.
package com.intellij.lang;

import java.util.List;

public abstract class IdeLanguageCustomization {
  public abstract List<Language> getPrimaryIdeLanguages();
}
