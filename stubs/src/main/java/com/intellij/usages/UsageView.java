// Stand-in for the IDE platform: only the members this program calls.
package com.intellij.usages;

import com.intellij.openapi.actionSystem.DataKey;
import com.intellij.usageView.UsageInfo;
import java.util.List;

public interface UsageView {
  DataKey<List<UsageInfo>> USAGE_INFO_LIST_KEY = DataKey.create("USAGE_INFO_LIST_KEY");
}
