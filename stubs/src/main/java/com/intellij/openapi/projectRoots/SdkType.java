// Stand-in for the IDE platform: only the members this program calls.
package com.intellij.openapi.projectRoots;

public abstract class SdkType {
  public String getName() {
    return getClass().getSimpleName();
  }
}
