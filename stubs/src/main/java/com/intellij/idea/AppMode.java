// Stand-in for the IDE platform: the application's mode; this is no remote-development host.
package com.intellij.idea;

public final class AppMode {
  private AppMode() {
  }

  public static boolean isRemoteDevHost() {
    return false;
  }
}
