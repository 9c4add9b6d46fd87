// Stand-in for the IDE platform: only the members this program calls.
package com.intellij.openapi.vcs;

public interface FileStatus {
  FileStatus NOT_CHANGED = new FileStatus() {
  };
}
