// Stand-in for the IDE platform: only the members this program calls.
package com.intellij.openapi.diagnostic;

public class RuntimeExceptionWithAttachments extends RuntimeException {
  private final Attachment[] myAttachments;

  public RuntimeExceptionWithAttachments(Throwable cause, Attachment... attachments) {
    super(cause);
    myAttachments = attachments;
  }

  public Attachment[] getAttachments() {
    return myAttachments;
  }
}
