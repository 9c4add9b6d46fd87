// Stand-in for the IDE platform: only the members this program calls.
package com.intellij.vcs.log;

public interface VcsCommitMetadata {
  String getFullMessage();
}
