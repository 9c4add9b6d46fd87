/*
 * Moves files between this machine and the SSH host behind a remote Ruby SDK: it uploads the
 * helper scripts, downloads gem directories into a local copy, and moves single remote files into
 * a local directory. For uploads and gem downloads, rsync is used when RSyncUtil reports it
 * usable. Otherwise a deployment connection is opened, and its execution context is set up to
 * mirror remote content locally, deleting missing items and keeping .git folders. The credentials
 * are resolved once at construction and shared by both routes. Gem copying is serialized across
 * all instances and rechecks SDK disposal before every operation.
 */
package org.jetbrains.plugins.ruby.remote.impl;

import com.google.common.base.Function;
import com.google.common.collect.Collections2;
import com.google.common.collect.Lists;
import com.intellij.execution.ExecutionException;
import com.intellij.openapi.diagnostic.Logger;
import com.intellij.openapi.progress.ProgressIndicator;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.projectRoots.Sdk;
import com.intellij.openapi.util.text.Strings;
import com.intellij.remote.RemoteCredentials;
import com.intellij.remote.RemoteSdkException;
import com.intellij.remote.RemoteSdkProperties;
import com.intellij.ssh.RSyncUtil;
import com.intellij.ssh.SftpChannelPermissionDeniedException;
import com.intellij.util.ArrayUtil;
import com.intellij.util.ExceptionUtil;
import com.intellij.util.PathMappingSettings;
import com.intellij.util.PathUtil;
import com.jetbrains.plugins.remotesdk.CredentialsDeployable;
import com.jetbrains.plugins.remotesdk.RemoteTransfer;
import com.jetbrains.plugins.webDeployment.DeploymentPathUtils;
import com.jetbrains.plugins.webDeployment.ExecutionContext;
import com.jetbrains.plugins.webDeployment.PublishUtils;
import com.jetbrains.plugins.webDeployment.TransferOperation;
import com.jetbrains.plugins.webDeployment.TransferTask;
import com.jetbrains.plugins.webDeployment.config.Deployable;
import com.jetbrains.plugins.webDeployment.config.DeploymentPathMapping;
import com.jetbrains.plugins.webDeployment.config.PublishConfig;
import com.jetbrains.plugins.webDeployment.config.WebServerConfig;
import com.jetbrains.plugins.webDeployment.connections.RemoteConnection;

import java.io.File;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.apache.commons.vfs2.FileObject;
import org.apache.commons.vfs2.FileSystemException;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.jetbrains.plugins.ruby.RBundle;
import org.jetbrains.plugins.ruby.remote.RubyRemoteSdkAdditionalData;
import org.jetbrains.plugins.ruby.ruby.RubyUtil;
import org.jetbrains.plugins.ruby.ruby.sdk.RubySdkSystemAccessor;
import org.jetbrains.plugins.ruby.ruby.sdk.RubySdkTransfer;
import org.jetbrains.plugins.ruby.ruby.sdk.RubySdkUtil;

public final class RubySshRemoteTransfer extends RemoteTransfer implements RubySdkTransfer{
  private static final Logger LOG = Logger.getInstance(RubySshRemoteTransfer.class);

  /**
   * Maps a base path to its "rb" subfolder, e.g. "/opt/helpers" becomes "/opt/helpers/rb"; a null
   * or empty base yields null.
   */
  private static final Function<String, String> APPEND_RB_FOLDER = input -> Strings.isEmpty(input) ? null : input + "/rb";
  /**
   * Keeps the local root as the local path and turns the remote root into the deploy path, so SDK
   * mappings can drive the deployment config.
   */
  private static final Function<PathMappingSettings.PathMapping, DeploymentPathMapping> PATH_MAPPING_TO_DEPLOYMENT_MAPPING =
    pathMapping -> {
      assert pathMapping != null;
      DeploymentPathMapping result = new DeploymentPathMapping();
      result.setDeployPath(pathMapping.getRemoteRoot());
      result.setLocalPath(pathMapping.getLocalRoot());
      return result;
    };

  private final RubyRemoteSdkAdditionalData myData;
  private final RemoteCredentials myCredentials;
  private final RubySdkSystemAccessor myAccessor;

  /**
   * Credential lookup happens here, before delegating, so a lookup failure (ExecutionException or
   * InterruptedException) aborts construction before any transfer object exists.
   */
  public RubySshRemoteTransfer(@Nullable Project project, @NotNull Sdk sdk) throws ExecutionException, InterruptedException {
    this(project, sdk, RubyRemoteSdkAdditionalData.notNullFrom(sdk).getRemoteCredentials(project, true));
  }

  private RubySshRemoteTransfer(@Nullable Project project, @NotNull Sdk sdk, @NotNull RemoteCredentials remoteCredentials) {
    // The helper transfer config gets the same SDK and credentials, so helper uploads and the
    // other transfers here use the same login.
    super(project, null, new RubySshTransferConfig(sdk, remoteCredentials));
    myData = RubyRemoteSdkAdditionalData.notNullFrom(sdk);
    myCredentials = remoteCredentials;
    myAccessor = RubySdkSystemAccessor.from(myData);

    // A null project is accepted; only a default project trips this logged assertion.
    LOG.assertTrue(project == null || !project.isDefault(), "Must not use a default project for remote transfer");
  }

  private static String getRemoteHelpersPath(String basePath) {
    return APPEND_RB_FOLDER.apply(basePath);
  }

  @NotNull
  public static Collection<String> getHelpersPaths() {
    return Collections2.transform(RubyUtil.getScriptBasePaths(), APPEND_RB_FOLDER);
  }

  @NotNull
  public static PathMappingSettings getHelpersMappings(@NotNull RemoteSdkProperties data) {
    String helpersRemotePath = getRemoteHelpersPath(data.getHelpersPath());
    final PathMappingSettings settings = new PathMappingSettings();
    for (final String helpersLocalPath : getHelpersPaths()) {
      settings.addMapping(helpersLocalPath, helpersRemotePath);
    }
    return settings;
  }

  @Override
  public void uploadHelpers() {
    LOG.info("Uploading helpers");
    // Both branches target the remote helpers path plus "/rb", so the chosen transport does not
    // change where the files land.
    if (RSyncUtil.canUseRSync()) {
      uploadHelpersWithRSync();
    } else {
      uploadHelpers(true, getHelpersPaths(), getRemoteHelpersPath(getHelpersTransferConfig().getHelpersPath()), RBundle.message("upload.helpers"));
    }
    LOG.info("Helpers uploaded");
  }

  private void uploadHelpersWithRSync() {
    // The loop sits inside the try, so the first path that fails stops the remaining uploads; the
    // error is only logged and never reaches the caller.
    createTask(getProject(), RBundle.message("upload.helpers"), true, indicator -> {
      final String remoteHelpersPath = getRemoteHelpersPath(getHelpersTransferConfig().getHelpersPath());
      try {
        for (String path : getHelpersPaths()) {
          RSyncUtil.uploadWithRSync(path, remoteHelpersPath, myCredentials, indicator);
        }
      }
      catch (ExecutionException e) {
        LOG.warn("Error uploading helpers: " + e.getMessage());
      }
    }).queue();
  }

  @Override
  public void updateLocalGemsCopy(@NotNull final Sdk sdk, @NotNull final List<PathMappingSettings.PathMapping> mappings,
                                  @NotNull final ProgressIndicator indicator) throws RemoteSdkException {
    LOG.info("Updating gems' local copy");
    // The rsync route turns failures into RemoteSdkException. The fallback route only logs a
    // FileSystemException and shows a login dialog, so the caller sees no error.
    if (RSyncUtil.canUseRSync()) {
      // we can use rSync
      LOG.info("Downloading gems via rsync");
      try {
        RSyncUtil.download(mappings, RubySdkTransfer.getSyncExcludeGlobs(), myCredentials, indicator);
      }
      catch (ExecutionException e) {
        throw new RemoteSdkException(RBundle.message("dialog.message.can.t.copy.gems"), e);
      }
    } else {
      LOG.info("Downloading gems via TransferOperation");
      final CredentialsDeployable deployable = new CredentialsDeployable(myCredentials);
      // This id does not start with "UploadHelpers", so the exclude mask cleared for helper
      // uploads stays in force here.
      deployable.setId("Download Dir" + deployable);

      try {
        final RemoteSdkExecutionContext copyGemContext =
          createCopyGemContext(indicator, deployable, indicator.getText(), mappings);

        // Each mapping's local root is passed as an absolute path; the scan then pulls the
        // matching remote content into it.
        copyLocations(sdk, copyGemContext, convertMappingsToLocation(mappings));
      } catch (FileSystemException e) {
        LOG.warn(e);
        PublishUtils.showLoginDialogAfterAuthFail(e, deployable);
      }
    }
  }

  @Override
  @NotNull
  public RubySdkSystemAccessor getSystemAccessor() {
    return myAccessor;
  }

  @Override
  public void moveFileToLocalPath(@NotNull String src, @NotNull String targetDir, boolean overwrite, @NotNull ProgressIndicator loadIndicator) throws FileSystemException {
    LOG.debug("Transferring file '" + src + "' to new parent dir '" + targetDir + "', replace: " + overwrite);

    // The context is built from the helpers mappings rather than gem mappings. Server-side
    // modification is switched back on after the context factory turned it off.
    RemoteSdkExecutionContext ctx = createCopyGemContext(loadIndicator, new CredentialsDeployable(myCredentials),
                                                         RBundle.message("file.system.moving.file", Paths.get(src).getFileName().toString()),
                                                         getHelpersMappings(myData).getPathMappings());
    ctx.setServerSideModification(true);

    FileObject sourceObject = ctx.findRemoteFile(new WebServerConfig.RemotePath(src), true);
    // The target keeps the source's file name, e.g. src "/home/u/gems/x.gem" with targetDir
    // "/tmp/cache" gives "/tmp/cache/x.gem".
    FileObject localDir = DeploymentPathUtils.getLocalFile(Paths.get(targetDir, PathUtil.getFileName(src)).toString());

    TransferOperation.RemoteMoveOrCopy remoteMoveOrCopy =
      new TransferOperation.RemoteMoveOrCopy(sourceObject, localDir, false, overwrite, true);
    remoteMoveOrCopy.execute(ctx);

    LOG.debug("File + '" + sourceObject.getName() + "' is transferred successfully.");
  }

  /**
   * Relative local roots are resolved against the process working directory by
   * File.getAbsolutePath.
   */
  private static List<String> convertMappingsToLocation(List<PathMappingSettings.PathMapping> mappings) {
    final ArrayList<String> localLocations = new ArrayList<>();
    for (PathMappingSettings.PathMapping mapping : mappings) {
      String localRoot = mapping.getLocalRoot();
      localLocations.add(new File(localRoot).getAbsolutePath());
    }
    return localLocations;
  }

  /**
   * Opens a connection and sets up the publish config to mirror incoming content. Items missing
   * remotely are deleted locally without confirmation, and the deployable's id keys the path
   * mappings.
   */
  private RemoteSdkExecutionContext createCopyGemContext(final ProgressIndicator indicator, final Deployable cd,
                                                         String text, List<PathMappingSettings.PathMapping> pathMappings) throws FileSystemException {
    final RemoteConnection connection = openConnection(text, cd, indicator);
    RemoteSdkExecutionContext ctx = getRemoteSdkExecutionContext(indicator, connection, cd);
    ctx.setServerSideModification(false);
    ctx.setPromptForOverwrite(true);

    final PublishConfig config = ctx.getConfig();
    config.setCreateEmptyDirectories(true);
    config.setOverwriteAll(false);
    config.setPromptOnLocalOverwrite(false);
    config.setDeleteMissingItems(true);
    config.setConfirmBeforeDeletion(false);
    config.setConfirmBeforeUploading(false);
    config.setPathMappings(cd.getId(), Lists.transform(pathMappings, PATH_MAPPING_TO_DEPLOYMENT_MAPPING));
    // .git directories are copied too
    config.setExcludeMask(config.getExcludeMask().replace(".git;", "").replace(";.git", ""));
    return ctx;
  }

  @Override
  protected RemoteSdkExecutionContext getRemoteSdkExecutionContext(@NotNull ProgressIndicator progressIndicator,
                                                                   @Nullable RemoteConnection connection, @NotNull Deployable deployable) {
    RemoteSdkExecutionContext ctx = super.getRemoteSdkExecutionContext(progressIndicator, connection, deployable);

    // helpers are uploaded without any exclusions
    final String deployableId = deployable.getId();
    // Only deployables whose id starts with "UploadHelpers" lose their exclude mask; every other
    // id keeps the mask from the parent context.
    if (deployableId != null && deployableId.startsWith("UploadHelpers")) {
      ctx.getConfig().setExcludeMask("");
    }

    return ctx;
  }

  /**
   * These are the same globs handed to the rsync gem download, so both routes skip the same files.
   */
  protected String @NotNull [] getAdditionalExcludePatterns() {
    return ArrayUtil.toStringArray(RubySdkTransfer.getSyncExcludeGlobs());
  }

  /**
   * Static synchronized, so only one copy runs at a time across all instances. All operations are
   * gathered by scanning first, then executed in order. Cancellation and SDK disposal are checked
   * before each one. Permission-denied failures are logged and skipped; any other failure aborts
   * the rest.
   */
  private static synchronized void copyLocations(@NotNull Sdk sdk, @NotNull RemoteSdkExecutionContext ctx, @NotNull List<String> locations) throws FileSystemException {
    RubySdkUtil.checkIfRubySdkDisposed(sdk);
    TransferTask.ListBased.ResultWithErrors opsAndErrors = scanFiles(ctx, locations);
    Collection<TransferOperation> operations = Lists.newArrayList(opsAndErrors.operations);

    for (TransferOperation operation : operations) {
      RubySdkUtil.checkIfRubySdkDisposed(sdk);
      ctx.getProgressIndicator().checkCanceled();
      ctx.getProgressIndicator().setText(operation.getProgressText(ctx));

      try {
        operation.execute(ctx);
      }
      catch (FileSystemException e) {
        if (isPermissionDenied(e)) {
          LOG.warn("Permission denied", e);
        } else {
          throw e;
        }
      }
    }
  }

  /**
   * Looks through the whole cause chain, so a permission error wrapped by the VFS layer still
   * counts.
   */
  private static boolean isPermissionDenied(FileSystemException e) {
    return ExceptionUtil.causedBy(e, SftpChannelPermissionDeniedException.class);
  }

  /**
   * Each location's incoming operations are appended to one shared list, and its errors and
   * exclusions are merged into one collector.
   */
  private static TransferTask.ListBased.ResultWithErrors scanFiles(final ExecutionContext ctx,
                                                                   final Collection<String> localLocations) throws FileSystemException {
    final ArrayList<TransferOperation> result = new ArrayList<>();
    DeploymentPathUtils.ErrorsAndExclusions errorsAndExclusions = new DeploymentPathUtils.ErrorsAndExclusions();

    for (String localLoc : localLocations) {
      final FileObject localDir = DeploymentPathUtils.getLocalFile(localLoc);
      DeploymentPathUtils.ErrorsAndExclusions errors = DeploymentPathUtils.processIncoming(localDir, ctx, result);
      errorsAndExclusions.addAll(errors);
    }

    return new TransferTask.ListBased.ResultWithErrors(result, errorsAndExclusions);
  }

}
