// Stand-in for the IDE platform: only the members this program calls.
package com.intellij.openapi;

public interface Disposable {
  void dispose();

  /** A disposable with nothing of its own to release. */
  interface Default extends Disposable {
    @Override
    default void dispose() {
    }
  }
}
