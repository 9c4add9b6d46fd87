// Stand-in for the IDE platform: only the members this program calls.
package com.intellij.usages;

public interface UsagePresentation {
  TextChunk[] getText();

  String getPlainText();

  String getTooltipText();
}
