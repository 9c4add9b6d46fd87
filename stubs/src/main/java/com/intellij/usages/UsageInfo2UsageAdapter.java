// Stand-in for the IDE platform: only the members this program calls.
package com.intellij.usages;

import com.intellij.usageView.UsageInfo;

/**
 * getText and getPlainText return empty text here, unlike the platform.
 */
public class UsageInfo2UsageAdapter implements UsagePresentation {
  private final UsageInfo myUsageInfo;

  public UsageInfo2UsageAdapter(UsageInfo usageInfo) {
    myUsageInfo = usageInfo;
  }

  public UsageInfo getUsageInfo() {
    return myUsageInfo;
  }

  protected TextChunk[] computeText() {
    return new TextChunk[0];
  }

  @Override
  public TextChunk[] getText() {
    return computeText();
  }

  @Override
  public String getPlainText() {
    return "";
  }

  @Override
  public String getTooltipText() {
    return null;
  }
}
