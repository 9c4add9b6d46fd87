// Stand-in for the IDE platform: only the members this program calls.
package com.intellij.openapi.vcs.changes;

public class Change {
  private final ContentRevision afterRevision;

  public Change(ContentRevision afterRevision) {
    this.afterRevision = afterRevision;
  }

  public ContentRevision getAfterRevision() {
    return afterRevision;
  }
}
