// Stand-in for the IDE platform: only the members this program calls.
package com.intellij.lang.javascript;

import com.intellij.lang.Language;

public final class JavaScriptSupportLoader {
  public static final Language ECMA_SCRIPT_6 = new Language("ECMAScript 6") {
  };
}
