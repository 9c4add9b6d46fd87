// Stand-in for the IDE platform: only the members this program calls.
package com.intellij.openapi.util;

import com.intellij.openapi.Disposable;

public final class LowMemoryWatcher {
  /** The host reports low memory; nothing does here, so the runnable is only kept by the caller. */
  public static void register(Runnable runnable, Disposable parentDisposable) {
  }
}
