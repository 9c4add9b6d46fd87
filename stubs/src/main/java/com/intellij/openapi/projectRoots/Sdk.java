// Stand-in for the IDE platform: only the members this program calls.
package com.intellij.openapi.projectRoots;

import com.intellij.openapi.util.UserDataHolder;

public interface Sdk extends UserDataHolder {
  SdkType getSdkType();

  default String getName() {
    return null;
  }

  String getHomePath();

  SdkAdditionalData getSdkAdditionalData();
}
