// Stand-in for the IDE platform: only the members this program calls.
package com.intellij.diagnostic;

/** The host's start-up phases; they are not tracked here, so none has occurred. */
public enum LoadingState {
  APP_READY;

  public boolean isOccurred() {
    return false;
  }
}
