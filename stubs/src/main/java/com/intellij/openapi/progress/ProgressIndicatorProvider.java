// Stand-in for the IDE platform: only the members this program calls.
package com.intellij.openapi.progress;

public final class ProgressIndicatorProvider {
  public static void checkCanceled() {
  }
}
