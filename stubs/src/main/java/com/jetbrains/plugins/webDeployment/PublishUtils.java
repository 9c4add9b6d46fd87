// Stand-in for the remote SDK, SSH and deployment plugin API: only the members this program calls.
package com.jetbrains.plugins.webDeployment;

import com.jetbrains.plugins.webDeployment.config.Deployable;
import org.apache.commons.vfs2.FileSystemException;

public final class PublishUtils {
  public static void showLoginDialogAfterAuthFail(FileSystemException e, Deployable deployable) {
  }
}
