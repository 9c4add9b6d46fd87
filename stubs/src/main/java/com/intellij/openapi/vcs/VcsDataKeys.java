// Stand-in for the IDE platform: only the members this program calls.
package com.intellij.openapi.vcs;

import com.intellij.openapi.actionSystem.DataKey;
import com.intellij.vcs.commit.CommitWorkflowUi;

public interface VcsDataKeys {
  DataKey<CommitWorkflowUi> COMMIT_WORKFLOW_UI = DataKey.create("Vcs.CommitWorkflowUi");
}
