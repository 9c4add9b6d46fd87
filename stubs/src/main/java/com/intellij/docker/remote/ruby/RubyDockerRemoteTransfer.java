// Stand-in for the Ruby Docker support this code builds on: only the members this program calls.
package com.intellij.docker.remote.ruby;

import com.intellij.docker.remoteRunRuntime.RemoteDockerApplicationRuntime;
import com.intellij.openapi.progress.ProgressIndicator;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.projectRoots.Sdk;
import com.intellij.remote.RemoteSdkException;
import com.intellij.util.PathMappingSettings;
import com.jetbrains.plugins.remotesdk.RemoteTransfer;
import java.util.List;
import org.jetbrains.plugins.ruby.remote.RubyRemoteSdkAdditionalData;
import org.jetbrains.plugins.ruby.remote.impl.RubyDockerHelpersTransferConfig;
import org.jetbrains.plugins.ruby.ruby.sdk.RubySdkSystemAccessor;
import org.jetbrains.plugins.ruby.ruby.sdk.RubySdkTransfer;

public class RubyDockerRemoteTransfer extends RemoteTransfer implements RubySdkTransfer {
  private final RubyRemoteSdkAdditionalData myData;

  public RubyDockerRemoteTransfer(Project project, RubyDockerProcessConnectionData connectionData, RubyRemoteSdkAdditionalData data) {
    this(project, null, new RubyDockerHelpersTransferConfig(), data);
  }

  protected RubyDockerRemoteTransfer(Project project, String presentableName, HelpersTransferConfig config, RubyRemoteSdkAdditionalData data) {
    super(project, presentableName, config);
    myData = data;
  }

  protected String getMachineName() throws RemoteSdkException {
    return null;
  }

  /** Copying gems out of a container needs Docker: no container here. */
  protected RemoteDockerApplicationRuntime getDockerRuntimeForGemSync(Sdk sdk) throws RemoteSdkException {
    return null;
  }

  @Override
  public void uploadHelpers() {
  }

  @Override
  public void updateLocalGemsCopy(Sdk sdk, List<PathMappingSettings.PathMapping> mappings, ProgressIndicator indicator)
    throws RemoteSdkException {
  }

  @Override
  public RubySdkSystemAccessor getSystemAccessor() {
    return RubySdkSystemAccessor.from(myData);
  }

  @Override
  public void moveFileToLocalPath(String src, String targetDir, boolean overwrite, ProgressIndicator indicator) {
  }
}
