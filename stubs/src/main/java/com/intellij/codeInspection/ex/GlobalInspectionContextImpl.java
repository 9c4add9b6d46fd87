// Stand-in for the IDE platform: only the members this program calls.
package com.intellij.codeInspection.ex;

import java.util.List;

public class GlobalInspectionContextImpl {
  /** The tools come from the host's inspection profile: none here. */
  public List<Tools> getUsedTools() {
    return List.of();
  }
}
