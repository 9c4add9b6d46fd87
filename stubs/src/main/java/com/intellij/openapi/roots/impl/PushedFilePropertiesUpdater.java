// Stand-in for the IDE platform: only the members this program calls.
package com.intellij.openapi.roots.impl;

import com.intellij.FilePropertyPusherBase;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.vfs.VirtualFile;
import java.util.function.Predicate;

/** The host's pushing of file properties is not here: nothing is pushed. */
public class PushedFilePropertiesUpdater {
  private static final PushedFilePropertiesUpdater INSTANCE = new PushedFilePropertiesUpdater();

  public static PushedFilePropertiesUpdater getInstance(Project project) {
    return INSTANCE;
  }

  public void pushAll(FilePropertyPusherBase<?>... pushers) {
  }

  public void filePropertiesChanged(VirtualFile fileOrDir, Predicate<? super VirtualFile> acceptFileCondition) {
  }
}
