// Stand-in for the remote SDK, SSH and deployment plugin API: only the members this program calls.
package com.jetbrains.plugins.remotesdk;

import com.intellij.openapi.progress.ProgressIndicator;
import com.intellij.openapi.project.Project;
import com.jetbrains.plugins.webDeployment.ExecutionContext;
import com.jetbrains.plugins.webDeployment.config.Deployable;
import com.jetbrains.plugins.webDeployment.config.PublishConfig;
import com.jetbrains.plugins.webDeployment.config.WebServerConfig;
import com.jetbrains.plugins.webDeployment.connections.RemoteConnection;
import java.util.Collection;
import java.util.function.Consumer;
import org.apache.commons.vfs2.FileObject;
import org.apache.commons.vfs2.FileSystemException;

/**
 * Every call fails here with no connection made, unlike the plugin, which connects to the
 * deployable's server.
 */
public abstract class RemoteTransfer {
  private final Project myProject;
  private final HelpersTransferConfig myConfig;

  protected RemoteTransfer(Project project, String presentableName, HelpersTransferConfig config) {
    myProject = project;
    myConfig = config;
  }

  public Project getProject() {
    return myProject;
  }

  public HelpersTransferConfig getHelpersTransferConfig() {
    return myConfig;
  }

  /** Uploading needs a remote connection: nothing is sent here. */
  protected void uploadHelpers(boolean clean, Collection<String> localPaths, String remotePath, String title) {
  }

  /**
   * The work is ignored and the returned task's queue does nothing, so the work never runs; the
   * plugin's task runs it when queued.
   */
  protected Task createTask(Project project, String title, boolean cancellable, Consumer<ProgressIndicator> work) {
    return new Task();
  }

  protected RemoteConnection openConnection(String title, Deployable deployable, ProgressIndicator indicator) throws FileSystemException {
    throw new FileSystemException("No remote connection here");
  }

  protected RemoteSdkExecutionContext getRemoteSdkExecutionContext(ProgressIndicator indicator, RemoteConnection connection,
                                                                   Deployable deployable) {
    return new RemoteSdkExecutionContext(indicator);
  }

  public interface HelpersTransferConfig {
    String getHelpersPath();
  }

  public static class Task {
    public void queue() {
    }
  }

  public static class RemoteSdkExecutionContext extends ExecutionContext {
    private final PublishConfig myConfig = new PublishConfig();

    public RemoteSdkExecutionContext(ProgressIndicator indicator) {
      super(indicator);
    }

    public void setServerSideModification(boolean value) {
    }

    public void setPromptForOverwrite(boolean value) {
    }

    public PublishConfig getConfig() {
      return myConfig;
    }

    public FileObject findRemoteFile(WebServerConfig.RemotePath path, boolean followLinks) throws FileSystemException {
      throw new FileSystemException("No remote connection here");
    }
  }
}
