// Stand-in for the IDE platform: only the members this program calls.
package com.intellij.vcs.log;

import com.intellij.openapi.vfs.VirtualFile;
import java.util.List;

public interface VcsLogProvider {
  String getCurrentBranch(VirtualFile root);

  DetailedLogData readFirstBlock(VirtualFile root, Requirements requirements);

  interface Requirements {
    int getCommitCount();
  }

  interface DetailedLogData {
    List<VcsCommitMetadata> getCommits();
  }
}
