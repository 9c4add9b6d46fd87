// Stand-in for the IDE platform: only the members this program calls.
package com.intellij.openapi.diagnostic;

public final class Attachment {
  private final String myPath;
  private final Throwable myThrowable;

  public Attachment(String path, Throwable throwable) {
    myPath = path;
    myThrowable = throwable;
  }

  public String getPath() {
    return myPath;
  }
}
