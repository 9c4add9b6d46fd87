// Stand-in for the IDE platform: only the members this program calls.
package com.intellij.vcs.commit;

import com.intellij.openapi.vcs.changes.Change;
import java.util.List;

public interface CommitWorkflowUi {
  List<Change> getDisplayedChanges();
}
