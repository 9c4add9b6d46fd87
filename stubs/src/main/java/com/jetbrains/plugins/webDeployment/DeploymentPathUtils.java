// Stand-in for the remote SDK, SSH and deployment plugin API: only the members this program calls.
package com.jetbrains.plugins.webDeployment;

import java.util.List;
import org.apache.commons.vfs2.FileObject;
import org.apache.commons.vfs2.FileSystemException;
import org.apache.commons.vfs2.VFS;

public final class DeploymentPathUtils {
  public static FileObject getLocalFile(String path) throws FileSystemException {
    return VFS.getManager().resolveFile(new java.io.File(path).toURI());
  }

  /** Comparing with the remote side needs a connection: no operations here. */
  public static ErrorsAndExclusions processIncoming(FileObject localDir, ExecutionContext context, List<TransferOperation> result)
    throws FileSystemException {
    return new ErrorsAndExclusions();
  }

  public static class ErrorsAndExclusions {
    public void addAll(ErrorsAndExclusions other) {
    }
  }
}
