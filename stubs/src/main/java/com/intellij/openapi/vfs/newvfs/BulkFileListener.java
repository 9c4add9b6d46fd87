// Stand-in for the IDE platform: told of file changes before and after they are made.
package com.intellij.openapi.vfs.newvfs;

import com.intellij.openapi.vfs.newvfs.events.VFilePropertyChangeEvent;
import java.util.List;

public interface BulkFileListener {
  default void before(List<? extends VFilePropertyChangeEvent> events) {
  }

  default void after(List<? extends VFilePropertyChangeEvent> events) {
  }
}
