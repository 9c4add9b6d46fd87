/*
 * Manages remote Ruby interpreters: it creates them through a dialog, resolves their credentials,
 * uploads helpers, runs steps before a remote SDK is removed, and keeps a local copy of remote
 * gems, interpreter binaries and the Bundler lock file. A gem copy starts in updateGemsCopy,
 * either queued on a pooled-thread merging queue or run on the calling thread. Both paths go
 * through doUpdateGemsCopy, which builds path mappings in getMappingsToCopy, transfers files with
 * the SDK's remote transfer and then refreshes the local file system and gem data. The queue and
 * the update semaphore are shared by both paths, and areGemsSynchronized reads both to tell
 * whether any copy is pending or running. The constructor also keeps SSH config data and
 * credential types of Ruby SDKs current while the manager lives.
 */
package org.jetbrains.plugins.ruby.remote.impl;

import com.google.common.collect.Lists;
import com.intellij.execution.ExecutionException;
import com.intellij.openapi.Disposable;
import com.intellij.openapi.application.Application;
import com.intellij.openapi.application.ApplicationManager;
import com.intellij.openapi.application.ModalityState;
import com.intellij.openapi.diagnostic.Logger;
import com.intellij.openapi.extensions.ExtensionPointListener;
import com.intellij.openapi.extensions.PluginDescriptor;
import com.intellij.openapi.module.Module;
import com.intellij.openapi.progress.PerformInBackgroundOption;
import com.intellij.openapi.progress.ProcessCanceledException;
import com.intellij.openapi.progress.ProgressIndicator;
import com.intellij.openapi.progress.ProgressManager;
import com.intellij.openapi.progress.impl.BackgroundableProcessIndicator;
import com.intellij.openapi.progress.util.ProgressIndicatorBase;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.projectRoots.ProjectJdkTable;
import com.intellij.openapi.projectRoots.Sdk;
import com.intellij.openapi.projectRoots.SdkAdditionalData;
import com.intellij.openapi.projectRoots.SdkType;
import com.intellij.openapi.util.Ref;
import com.intellij.openapi.util.io.FileUtil;
import com.intellij.openapi.util.text.StringUtil;
import com.intellij.openapi.vfs.LocalFileSystem;
import com.intellij.openapi.vfs.VfsUtil;
import com.intellij.remote.CredentialsType;
import com.intellij.remote.RemoteConnectionCredentialsWrapper;
import com.intellij.remote.RemoteCredentials;
import com.intellij.remote.RemoteSdkProperties;
import com.intellij.remote.ext.CredentialsManager;
import com.intellij.ssh.config.unified.SshConfigManager;
import com.intellij.util.Alarm;
import com.intellij.util.PathMappingSettings;
import com.intellij.util.concurrency.Semaphore;
import com.intellij.util.messages.MessageBusConnection;
import com.intellij.util.ui.update.MergingUpdateQueue;
import com.intellij.util.ui.update.Update;
import com.jetbrains.plugins.remotesdk.RemoteCredentialsProducer;
import com.jetbrains.plugins.remotesdk.RemoteSdkUtil;
import com.jetbrains.plugins.remotesdk.SshCredentialsUtil;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;
import java.util.function.Consumer;
import java.util.stream.Stream;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.jetbrains.annotations.TestOnly;
import org.jetbrains.plugins.ruby.RBundle;
import org.jetbrains.plugins.ruby.gem.GemManager;
import org.jetbrains.plugins.ruby.gem.util.BundlerUtil;
import org.jetbrains.plugins.ruby.gem.workspace.sync.RubySdkGemLibraryManager;
import org.jetbrains.plugins.ruby.remote.RubyRemoteInterpreterManager;
import org.jetbrains.plugins.ruby.remote.RubyRemoteSdkAdditionalData;
import org.jetbrains.plugins.ruby.remote.RubyRemoteSdkTransferListener;
import org.jetbrains.plugins.ruby.ruby.run.RubyRunner;
import org.jetbrains.plugins.ruby.ruby.sdk.RubySdkAdditionalData;
import org.jetbrains.plugins.ruby.ruby.sdk.RubySdkConfigurator;
import org.jetbrains.plugins.ruby.ruby.sdk.RubySdkSystemAccessor;
import org.jetbrains.plugins.ruby.ruby.sdk.RubySdkTransfer;
import org.jetbrains.plugins.ruby.ruby.sdk.RubySdkType;
import org.jetbrains.plugins.ruby.ruby.sdk.RubySdkUtil;
import org.jetbrains.plugins.ruby.utils.RubyPluginUtil;

public final class RubyRemoteInterpreterManagerImpl extends RubyRemoteInterpreterManager implements Disposable {
  private static final Logger LOG = Logger.getInstance(RubyRemoteInterpreterManagerImpl.class);

  /**
   * Executable names fetched from the remote interpreter directory on every gem copy;
   * getMappingsToCopy maps each one into the local gem cache even if it does not exist remotely.
   */
  private static final List<String> BINARIES_TO_FETCH =
    List.of("bundle", "bundler", "erb", "gem", "jgem", "irb", "racc", "rake", "rbs", "rdbg", "rdoc", "ri", "ruby", "jruby", "typeprof");

  /**
   * Collapses repeated gem-copy requests: updates are keyed by their SDK, so requests for the same
   * SDK within the 500 ms window merge into one run on a pooled thread.
   */
  private final MergingUpdateQueue myTaskQueue;
  /**
   * Counts running gem copies: down() is called before each copy and up() in a finally block after
   * it, so it is up only when no copy is running.
   */
  private final Semaphore myUpdateSemaphore = new Semaphore();

  /**
   * All message bus subscriptions and the extension point listener are registered with this
   * manager as parent disposable, so they stop when it is disposed.
   */
  private RubyRemoteInterpreterManagerImpl() {
    myTaskQueue = new MergingUpdateQueue("Updating remote sdk", 500, true, null, RubyPluginUtil.getUnloadAwareDisposable(), null, Alarm.ThreadToUse.POOLED_THREAD);

    MessageBusConnection connection = ApplicationManager.getApplication().getMessageBus().connect(this);
    connection.subscribe(SshConfigManager.SSH_CONFIGS, new SshConfigManager.Listener() {
      @Override
      public void sshConfigsChanged() {
        ProjectJdkTable jdkTable = ProjectJdkTable.getInstance();
        SshConfigManager sshConfigManager = SshConfigManager.getInstance(null);
        // Every configured SDK is scanned and only those of Ruby SDK type are touched; data of
        // other SDK types is left alone.
        for(Sdk sdk: jdkTable.getAllJdks()) {
          if(sdk.getSdkType() instanceof RubySdkType) {
            SdkAdditionalData data = sdk.getSdkAdditionalData();
            // update ssh-config data for both valid, and invalid SDKs, so that maybe it becomes valid
            RemoteSdkUtil.updateSshConfigData(data, sshConfigManager);
          }
        }
      }
    });
    connection.subscribe(ProjectJdkTable.JDK_TABLE_TOPIC, new ProjectJdkTable.Listener() {
      @Override
      public void jdkRemoved(@NotNull Sdk sdk) {
        // Only remote SDKs reach the removal hook; beforeRemoteSdkRemoved repeats the check, so a
        // direct call on a local SDK is also a no-op.
        if (isRemoteSdk(sdk)) beforeRemoteSdkRemoved(sdk);
      }
    });

    CredentialsType.EP_NAME.addExtensionPointListener(new ExtensionPointListener<>() {
      @Override
      public void extensionAdded(@NotNull CredentialsType<?> extension, @NotNull PluginDescriptor pluginDescriptor) {
        // a new credentials type arrived, maybe someone was waiting for it..
        CredentialsManager.recogniseCredentialType(getStream(), extension);
      }

      @Override
      public void extensionRemoved(@NotNull CredentialsType<?> extension, @NotNull PluginDescriptor pluginDescriptor) {
        // no clue how to recover if the credentials type was removed.. maybe something will migrate sdk to some another type?
        CredentialsManager.forgetCredentialType(getStream(), extension);
      }

      // Non-Ruby SDKs are mapped to null instead of filtered out, so the stream still holds one
      // entry per configured SDK.
      private static @NotNull Stream<SdkAdditionalData> getStream() {
        return Arrays.stream(ProjectJdkTable.getInstance().getAllJdks())
                     .map(sdk -> sdk.getSdkType() instanceof RubySdkType ? sdk.getSdkAdditionalData() : null);
      }
    }, this);
  }

  /**
   * Returns the SDK built by the dialog, or null when the user cancels it.
   */
  @Override
  public Sdk addRemoteSdk(@Nullable Project project,
                          @NotNull Collection<Sdk> existingSdks,
                          SdkType @NotNull [] sdkTypes) {
    final RubyCreateRemoteInterpreterDialog dialog = new RubyCreateRemoteInterpreterDialog(project, existingSdks, sdkTypes);

    if (dialog.showAndGet()) {
      return dialog.getSdk();
    }
    return null;
  }

  @Override
  public boolean isEnabled() {
    return true;
  }

  @Override
  public boolean isRemoteSdk(@Nullable String interpreterPath) {
    return RemoteSdkProperties.isRemoteSdk(interpreterPath);
  }

  /**
   * Only SDKs whose data is remote can produce SSH credentials; local SDKs always give false.
   */
  @Override
  public boolean producesSshSdkCredentials(@NotNull Sdk sdk) {
    RubySdkAdditionalData additionalData = RubySdkAdditionalData.notNullFrom(sdk);
    if (additionalData instanceof RubyRemoteSdkAdditionalData) {
      return SshCredentialsUtil.producesSshSdkCredentials((RubyRemoteSdkAdditionalData)additionalData);
    }
    return false;
  }

  @Override
  public void dispose() {
  }

  /**
   * Directory creation is posted to the event thread and run in a write action, so it happens
   * later than the caller's next steps. An IOException for one mapping is swallowed so the
   * remaining local roots are still created.
   */
  private static void prepareSdkRoots(@NotNull RubyRemoteSdkAdditionalData remoteSdkAdditionalData) {
    ApplicationManager.getApplication().invokeLater(() -> ApplicationManager.getApplication().runWriteAction((Runnable)() -> {
      PathMappingSettings mappingSettings = remoteSdkAdditionalData.getPathMappings();
      for (PathMappingSettings.PathMapping mapping : mappingSettings.getPathMappings()) {
        try {
          VfsUtil.createDirectories(mapping.getLocalRoot());
        }
        catch (IOException ignored) {
        }
      }
    }));
  }

  @Override
  public void updateGemsCopy(@NotNull final Sdk sdk, @Nullable final Module module, boolean asynchronously) {
    // Local SDKs are ignored silently; for a remote SDK the assert states that its data must be
    // the remote kind before the cast.
    if (!isRemoteSdk(sdk)) return;
    RubySdkAdditionalData sdkAdditionalData = RubySdkAdditionalData.notNullFrom(sdk);
    assert sdkAdditionalData instanceof RubyRemoteSdkAdditionalData;
    final RubyRemoteSdkAdditionalData remoteData = (RubyRemoteSdkAdditionalData)sdkAdditionalData;

    prepareSdkRoots(remoteData);

    final String progressTitle = RBundle.message("downloading.gems.title");

    // Unit tests always take the synchronous branch, so a test sees the copy finished when this
    // method returns.
    if (asynchronously && !ApplicationManager.getApplication().isUnitTestMode()) {
      myTaskQueue.queue(new Update(sdk) {
        @Override
        public void run() {
          // The semaphore is lowered before the indicator is built, so areGemsSynchronized reports
          // busy for the whole update.
          myUpdateSemaphore.down();
          Ref<BackgroundableProcessIndicator> backgroundableProcessIndicatorRef = new Ref<>();
          // The indicator is created on the event thread and waited for; ModalityState.any() lets
          // this run even while a modal dialog is open, and the Ref carries it out of the lambda.
          ApplicationManager.getApplication().invokeAndWait(
            () -> backgroundableProcessIndicatorRef.set(
              new BackgroundableProcessIndicator(null, progressTitle, PerformInBackgroundOption.ALWAYS_BACKGROUND, null, null, true)),
            ModalityState.any());

          ProgressManager.getInstance().runProcess(
            () -> {
              try {
                doUpdateGemsCopy(sdk, remoteData, module, backgroundableProcessIndicatorRef.get());
              }
              finally {
                // Releasing in finally keeps the semaphore count balanced even if the copy throws.
                myUpdateSemaphore.up();
              }
            }, backgroundableProcessIndicatorRef.get());
        }
      });
    }
    else {
      // Reuses the progress indicator already bound to the calling thread, if any, otherwise a
      // fresh one, so a caller's cancellation reaches the copy.
      ProgressIndicator progressIndicator =
        Objects.requireNonNullElseGet(ProgressManager.getInstance().getProgressIndicator(), () -> new ProgressIndicatorBase());

      progressIndicator.setText(progressTitle);
      ProgressManager.getInstance().executeProcessUnderProgress(
        () -> {
          myUpdateSemaphore.down();
          try {
            doUpdateGemsCopy(sdk, remoteData, module, progressIndicator);
          }
          finally {
            myUpdateSemaphore.up();
          }
        }, progressIndicator);
    }
  }

  /**
   * Uploads synchronously on the calling thread. Interruption is logged as an error and an
   * execution failure as a warning; neither is rethrown, so callers cannot tell whether the upload
   * succeeded.
   */
  @Override
  public void updateHelpers(@NotNull final Sdk sdk) {
    if (!isRemoteSdk(sdk)) return;

    try {
      LOG.info("Uploading helpers for " + sdk + " at " + Thread.currentThread());
      getRemoteTransfer(null, sdk).uploadHelpers();
      LOG.info("Helpers uploaded for " + sdk + " at " + Thread.currentThread());
    } catch (InterruptedException e) {
      LOG.error(e);
    }
    catch (ExecutionException e) {
      LOG.warn(e);
    }
  }

  @Override
  public @NotNull RemoteCredentials getRemoteCredentials(@NotNull final RemoteConnectionCredentialsWrapper wrapper,
                                                         @Nullable final Project project,
                                                         final boolean allowSynchronousInteraction) throws InterruptedException,
                                                                               ExecutionException {
    // A new producer is built per call from the given wrapper, so no credentials are cached here.
    return new RemoteCredentialsProducer(wrapper).getRemoteCredentials(project, allowSynchronousInteraction);
  }

  @Override
  public void produceRemoteCredentials(@NotNull RemoteConnectionCredentialsWrapper wrapper,
                                       @Nullable Project project,
                                       boolean allowSynchronousInteraction,
                                       @NotNull Consumer<RemoteCredentials> consumer) {
    new RemoteCredentialsProducer(wrapper).produceRemoteCredentials(project, allowSynchronousInteraction, consumer);
  }

  @Override
  public @NotNull RubyRunner getRunner(@NotNull RubyRemoteSdkAdditionalData additionalData, @Nullable Module module) {
    return RubySdkConfigurator.from(additionalData).buildRunner(additionalData, module);
  }

  /**
   * Works only for SDKs whose configurator is the remote one, which the assert checks; the project
   * passed is forwarded to buildSdkTransfer and may be null.
   */
  public @NotNull RubySdkTransfer getRemoteTransfer(@Nullable Project project, @NotNull Sdk sdk) throws ExecutionException, InterruptedException {
    RubySdkConfigurator<? super RubyRemoteSdkAdditionalData> configurator = RubySdkConfigurator.from(sdk);
    assert configurator instanceof RubyRemoteSdkConfigurator : "Got " + configurator + " instead of remote configurator ";
    return configurator.buildSdkTransfer(project, sdk);
  }

  @Override
  public @NotNull RubySdkSystemAccessor getRubySdkSystemAccessor(@NotNull RubyRemoteSdkAdditionalData sdkAdditionalData) {
    return new RemoteRubySdkSystemAccessor(sdkAdditionalData);
  }

  /**
   * Listeners get downloadStarted before any work and downloadComplete in finally, and the SDK's
   * transfer-state flag is true only in between, so UI can follow the copy even when it fails or
   * is cancelled.
   */
  private void doUpdateGemsCopy(@NotNull Sdk sdk,
                                @NotNull RubyRemoteSdkAdditionalData remoteSdkAdditionalData,
                                @Nullable Module module,
                                @NotNull ProgressIndicator progressIndicator) {
    LOG.info("Updating gems for " + sdk);

    RubySdkTransfer transfer;
    RubyRemoteSdkTransferListener transferListener = ApplicationManager.getApplication().getMessageBus().syncPublisher(RUBY_REMOTE_SDK_TRANSFER_LISTENER_TOPIC);
    transferListener.downloadStarted(sdk);
    sdk.putUserData(RUBY_REMOTE_SDK_TRANSFER_STATE_KEY, true);
    try {
      // Mappings are computed before the transfer is built, so the lock file path reflects the
      // module's state at this moment.
      List<PathMappingSettings.PathMapping> mappingsToCopy = getMappingsToCopy(sdk, remoteSdkAdditionalData, module);

      transfer = getRemoteTransfer(null, sdk);
      transfer.updateLocalGemsCopy(sdk, mappingsToCopy, progressIndicator);

      LOG.info("Gems for " + sdk + " updated");

      // Runs only after the transfer returned normally; on any caught exception the local cache is
      // not refreshed.
      refreshLocalCacheFileSystem(sdk, progressIndicator, mappingsToCopy);
    }
    catch (InterruptedException ignore) {
    }
    catch (ProcessCanceledException e) {
      LOG.warn("Gems copying has been canceled");
    }
    catch (ExecutionException e) {
      LOG.error("Can't copy gems:" + e.getMessage() ,e);
    } finally {
      sdk.putUserData(RUBY_REMOTE_SDK_TRANSFER_STATE_KEY, false);
      transferListener.downloadComplete(sdk);
    }
  }

  /**
   * Collects the local roots of all mappings into a set, skipping null mappings and empty roots,
   * so each directory is refreshed once. Outside tests the refresh is asynchronous and recursive;
   * the callback then refreshes gem data either through the workspace-model library manager or
   * through GemManager on a pooled thread.
   */
  private static void refreshLocalCacheFileSystem(@NotNull Sdk sdk,
                                                  @NotNull ProgressIndicator progressIndicator,
                                                  @NotNull List<PathMappingSettings.PathMapping> mappingsToCopy) {
    Set<File> filesToRefresh = new HashSet<>();
    for (PathMappingSettings.PathMapping mapping : mappingsToCopy) {
      if (mapping == null) continue;
      String localRoot = mapping.getLocalRoot();
      if (StringUtil.isEmpty(localRoot)) continue;
      filesToRefresh.add(new File(localRoot));
    }
    LOG.info("Starting roots refresh for " + sdk + " (" + filesToRefresh.size() + " roots)");
    final Application application = ApplicationManager.getApplication();
    LocalFileSystem.getInstance().refreshIoFiles(filesToRefresh, !application.isUnitTestMode(), true, () -> {
      LOG.info("Roots refreshed for " + sdk + " (" + filesToRefresh.size() + " roots); Refreshing gems;");

      // In tests the file refresh is synchronous and the library manager calls pass false, so gem
      // data is up to date before the test continues.
      if (application.isUnitTestMode()) {
        if (RubySdkGemLibraryManager.isUseWorkspaceModel()) {
          RubySdkGemLibraryManager.getInstance().refreshRoots(sdk, false);
          RubySdkGemLibraryManager.getInstance().refresh(false);
        }
        else {
          GemManager.getInstance().refresh(sdk);
        }
      } else {
        if (RubySdkGemLibraryManager.isUseWorkspaceModel()) {
          RubySdkGemLibraryManager.getInstance().refreshRoots(sdk);
          RubySdkGemLibraryManager.getInstance().refresh();
        }
        else {
          application.executeOnPooledThread(() -> {
            GemManager.getInstance().refresh(sdk);
          });
        }
      }
    });
  }

  /**
   * Starts from a copy of the SDK's own mappings, so adding entries does not change the SDK
   * settings. For interpreter dir /usr/bin and binary ruby, the remote path is /usr/bin/ruby and
   * the local path is the cache root with /usr/bin/ruby appended, in system separators.
   */
  private static List<PathMappingSettings.PathMapping> getMappingsToCopy(@NotNull Sdk sdk,
                                                                         @NotNull RubyRemoteSdkAdditionalData remoteSdkAdditionalData,
                                                                         @Nullable Module module) {
    List<PathMappingSettings.PathMapping> mappings = Lists.newArrayList(remoteSdkAdditionalData.getPathMappings().getPathMappings());

    String remoteInterpreterDir = remoteSdkAdditionalData.getInterpreterDir();
    String sdkCacheRoot = RubyRemoteSdkAdditionalData.getLocalGemsRootPath(sdk);
    for (String binaryToFetch : BINARIES_TO_FETCH) {
      final String remoteBinaryPath = FileUtil.toSystemIndependentName(FileUtil.join(remoteInterpreterDir, binaryToFetch));
      // The cache root is joined by plain string concatenation, so the remote absolute path is
      // nested under the cache root as is.
      final String localBinaryPath = FileUtil.toSystemDependentName(sdkCacheRoot + remoteBinaryPath);
      mappings.add(new PathMappingSettings.PathMapping(localBinaryPath, remoteBinaryPath));
    }

    // The lock file is added only when the module has one and its remote path differs from the
    // local one; an unchanged path would map the file onto itself.
    if (module != null) {
      String lockFilePath = BundlerUtil.getLockFilePath(module);
      if (lockFilePath != null) {
        String remoteLockFilePath = RubySdkUtil.convertToRemote(sdk, module, lockFilePath);
        if (!lockFilePath.equals(remoteLockFilePath)) mappings.add(new PathMappingSettings.PathMapping(lockFilePath, remoteLockFilePath));
      }
    }
    return mappings;
  }

  /**
   * @return true if no task is in progress
   */
  @TestOnly
  public boolean areGemsSynchronized() {
    // Returns true only when no update is queued and no copy is running; an update taken from the
    // queue but not yet past down() is seen by neither check.
    return myTaskQueue.isEmpty() && myUpdateSemaphore.isUp();
  }

  @Override
  public void fullyLoadCredentials(@NotNull final RubyRemoteSdkAdditionalData sdkAdditionalData) {
    // Loads credentials without a project context.
    RemoteSdkUtil.fullyLoadCredentials(sdkAdditionalData, null);
  }

  /**
   * Interruption is only warned about, while an execution failure is logged as an error with its
   * cause; the SDK removal goes on in both cases.
   */
  private void beforeRemoteSdkRemoved(@NotNull Sdk sdk) {
    if (!isRemoteSdk(sdk)) {
      LOG.debug("Nothing to do before removal of non-remote sdk: ", sdk);
      return;
    }
    try {
      getRemoteTransfer(null, sdk).beforeRemoteSdkRemoved(sdk);
    }
    catch (InterruptedException e) {
      LOG.warn("Before removal steps for sdk were interrupted: " + sdk);
    }
    catch (ExecutionException e) {
      LOG.error("Failed to execute before removal steps for sdk: " + sdk, e);
    }
  }
}
