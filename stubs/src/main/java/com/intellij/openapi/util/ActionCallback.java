// Stand-in for the IDE platform: only the members this program calls.
package com.intellij.openapi.util;

public class ActionCallback {
  public static final ActionCallback DONE = new ActionCallback();
}
