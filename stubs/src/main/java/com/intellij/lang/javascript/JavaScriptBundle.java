// Stand-in for the IDE platform: only the members this program calls.
package com.intellij.lang.javascript;

/** Messages are read from the JavaScript plug-in's bundle, which is not here: a message is its key. */
public final class JavaScriptBundle {
  public static String message(String key, Object... params) {
    return key;
  }
}
