// Stand-in for the Ruby plugin's SDK, run and gem model: only the members this program calls.
package org.jetbrains.plugins.ruby.remote;

import com.intellij.execution.ExecutionException;
import com.intellij.openapi.module.Module;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.projectRoots.Sdk;
import com.intellij.openapi.projectRoots.SdkType;
import com.intellij.openapi.util.Key;
import com.intellij.remote.RemoteConnectionCredentialsWrapper;
import com.intellij.remote.RemoteCredentials;
import com.intellij.util.messages.Topic;
import java.util.Collection;
import java.util.function.Consumer;
import org.jetbrains.plugins.ruby.ruby.run.RubyRunner;
import org.jetbrains.plugins.ruby.ruby.sdk.RubySdkSystemAccessor;

/**
 * Only the remote check on an Sdk has a body; every other method is abstract and left to a
 * subclass.
 */
public abstract class RubyRemoteInterpreterManager {
  public static final Topic<RubyRemoteSdkTransferListener> RUBY_REMOTE_SDK_TRANSFER_LISTENER_TOPIC =
    new Topic<>("RubyRemoteSdkTransfer", RubyRemoteSdkTransferListener.class);
  public static final Key<Boolean> RUBY_REMOTE_SDK_TRANSFER_STATE_KEY = new Key<>("RUBY_REMOTE_SDK_TRANSFER_STATE_KEY");

  public abstract Sdk addRemoteSdk(Project project, Collection<Sdk> existingSdks, SdkType[] sdkTypes);

  public abstract boolean isEnabled();

  public abstract boolean isRemoteSdk(String interpreterPath);

  /** An SDK is remote when its data says so. */
  public boolean isRemoteSdk(Sdk sdk) {
    // A null SDK gives false, because from returns null for it.
    return RubyRemoteSdkAdditionalData.from(sdk) != null;
  }

  public abstract boolean producesSshSdkCredentials(Sdk sdk);

  public abstract void updateGemsCopy(Sdk sdk, Module module, boolean asynchronously);

  public abstract void updateHelpers(Sdk sdk);

  public abstract RemoteCredentials getRemoteCredentials(RemoteConnectionCredentialsWrapper wrapper, Project project,
                                                         boolean allowSynchronousInteraction) throws InterruptedException, ExecutionException;

  public abstract void produceRemoteCredentials(RemoteConnectionCredentialsWrapper wrapper, Project project,
                                                boolean allowSynchronousInteraction, Consumer<RemoteCredentials> consumer);

  public abstract RubyRunner getRunner(RubyRemoteSdkAdditionalData additionalData, Module module);

  public abstract RubySdkSystemAccessor getRubySdkSystemAccessor(RubyRemoteSdkAdditionalData sdkAdditionalData);

  public abstract void fullyLoadCredentials(RubyRemoteSdkAdditionalData sdkAdditionalData);
}
