// Stand-in for the thin client's action that opens the full IDE: only the members this program calls.
package com.jetbrains.thinclient.actions;

public class OpenFullIdeFromEmbeddedFrontendProcessAction {
  /** No embedded front-end process runs here: nothing is suppressed. */
  public static boolean isSuppressed() {
    return false;
  }
}
