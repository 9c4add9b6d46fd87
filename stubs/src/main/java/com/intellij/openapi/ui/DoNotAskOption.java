// Stand-in for the IDE platform: only the members this program calls.
package com.intellij.openapi.ui;

public interface DoNotAskOption {
  void rememberChoice(boolean isSelected, int exitCode);

  String getDoNotShowMessage();

  abstract class Adapter implements DoNotAskOption {
  }
}
