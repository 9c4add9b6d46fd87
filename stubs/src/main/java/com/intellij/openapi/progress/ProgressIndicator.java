// Stand-in for the IDE platform: only the members this program calls.
package com.intellij.openapi.progress;

public interface ProgressIndicator {
  void setText(String text);

  String getText();

  void checkCanceled();
}
