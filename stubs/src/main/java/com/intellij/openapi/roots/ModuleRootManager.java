// Stand-in for the IDE platform: only the members this program calls.
package com.intellij.openapi.roots;

import com.intellij.openapi.module.Module;
import com.intellij.openapi.vfs.VirtualFile;

public class ModuleRootManager {
  public static ModuleRootManager getInstance(Module module) {
    return new ModuleRootManager();
  }

  /** Content roots live in the project model: none here. */
  public ModifiableRootModel getModifiableModel() {
    return new ModifiableRootModel();
  }

  public VirtualFile[] getContentRoots() {
    return new VirtualFile[0];
  }
}
