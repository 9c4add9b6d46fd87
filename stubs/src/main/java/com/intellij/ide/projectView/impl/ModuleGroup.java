// Stand-in for the IDE platform: only the members this program calls.
package com.intellij.ide.projectView.impl;

import com.intellij.openapi.actionSystem.DataKey;
import java.util.List;

public class ModuleGroup {
  public static final DataKey<ModuleGroup[]> ARRAY_DATA_KEY = DataKey.create("moduleGroup.array");
  private final List<String> myGroupPath;

  public ModuleGroup(List<String> groupPath) {
    myGroupPath = groupPath;
  }

  public List<String> getGroupPath() {
    return myGroupPath;
  }
}
