// Stand-in for the IDE platform: only the members this program calls.
package com.intellij.openapi.actionSystem;

import com.intellij.lang.Language;

public final class CommonDataKeys {
  public static final DataKey<Language> LANGUAGE = DataKey.create("Language");
}
