// Stand-in for the IDE platform: only the members this program calls.
package com.intellij.openapi.projectRoots;

import com.intellij.openapi.util.UserDataHolder;
import com.intellij.openapi.vfs.VirtualFile;

public interface Sdk extends UserDataHolder {
  SdkType getSdkType();

  String getHomePath();

  SdkAdditionalData getSdkAdditionalData();

  default String getName() {
    return getHomePath();
  }

  /** The version is detected by the host's SDK type: none here. */
  default String getVersionString() {
    return null;
  }

  /** Finding the home directory needs the host's virtual file system: none here. */
  default VirtualFile getHomeDirectory() {
    return null;
  }
}
