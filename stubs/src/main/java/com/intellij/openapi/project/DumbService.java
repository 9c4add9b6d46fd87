// Stand-in for the IDE platform: only the members this program calls.
package com.intellij.openapi.project;

public class DumbService {
  private static final DumbService INSTANCE = new DumbService();

  public static DumbService getInstance(Project project) {
    return INSTANCE;
  }

  /** Indexes are never being built here: anything is usable. */
  public boolean isUsableInCurrentContext(Object o) {
    return true;
  }
}
