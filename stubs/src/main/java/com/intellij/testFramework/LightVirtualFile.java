// Stand-in for the IDE platform: only the members this program calls.
package com.intellij.testFramework;

import com.intellij.openapi.vfs.VirtualFile;

public abstract class LightVirtualFile extends VirtualFile {
}
