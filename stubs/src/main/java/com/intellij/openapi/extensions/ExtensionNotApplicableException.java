// Stand-in for the IDE platform: only the members this program calls.
package com.intellij.openapi.extensions;

/** Thrown by an extension's constructor when it does not apply; the host then skips it. */
public final class ExtensionNotApplicableException extends RuntimeException {
  public static ExtensionNotApplicableException create() {
    return new ExtensionNotApplicableException();
  }
}
