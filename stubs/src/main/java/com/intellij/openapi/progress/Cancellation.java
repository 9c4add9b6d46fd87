// Stand-in for the IDE platform: only the members this program calls.
package com.intellij.openapi.progress;

import com.intellij.openapi.application.AccessToken;

public final class Cancellation {
  /** Nothing is cancelled from outside here: the section needs no guard. */
  public static AccessToken withNonCancelableSection() {
    return AccessToken.EMPTY_ACCESS_TOKEN;
  }
}
