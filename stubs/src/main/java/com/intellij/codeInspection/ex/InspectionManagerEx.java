// Stand-in for the IDE platform: only the members this program calls.
package com.intellij.codeInspection.ex;

import com.intellij.codeInspection.InspectionManager;

public class InspectionManagerEx extends InspectionManager {
  public GlobalInspectionContextImpl createNewGlobalContext() {
    return new GlobalInspectionContextImpl();
  }
}
