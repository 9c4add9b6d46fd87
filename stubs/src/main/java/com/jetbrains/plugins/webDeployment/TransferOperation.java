// Stand-in for the remote SDK, SSH and deployment plugin API: only the members this program calls.
package com.jetbrains.plugins.webDeployment;

import org.apache.commons.vfs2.FileObject;
import org.apache.commons.vfs2.FileSystemException;

public abstract class TransferOperation {
  public abstract void execute(ExecutionContext context) throws FileSystemException;

  public abstract String getProgressText(ExecutionContext context);

  public static class RemoteMoveOrCopy extends TransferOperation {
    public RemoteMoveOrCopy(FileObject source, FileObject target, boolean copy, boolean overwrite, boolean a) {
    }

    @Override
    public void execute(ExecutionContext context) throws FileSystemException {
    }

    @Override
    public String getProgressText(ExecutionContext context) {
      return "";
    }
  }
}
