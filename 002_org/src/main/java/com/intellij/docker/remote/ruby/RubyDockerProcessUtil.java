/*
 * Starts Ruby command lines in new Docker containers and manages the extra volumes those
 * containers use. createDockerProcess builds one deployment config from the connection data (image
 * and account), the project's default container settings and user data attached to the command
 * line (custom volumes, port forwardings), then starts an exec process through the runtime. The
 * two public start methods differ only in which handler wraps that process. A single static
 * helpers image creator supplies helper-volume data, and separate methods create or remove a named
 * gems volume at /opt/.rubymine_gems and install the debugger gem there. Docker runtime failures
 * are rethrown as RemoteSdkException.
 */
package com.intellij.docker.remote.ruby;

import com.intellij.docker.DockerCloudConfiguration;
import com.intellij.docker.agent.settings.DockerPortBinding;
import com.intellij.docker.agent.settings.DockerPortBindingImpl;
import com.intellij.docker.agent.settings.DockerVolumeBinding;
import com.intellij.docker.agent.settings.DockerVolumeBindingImpl;
import com.intellij.docker.agent.settings.DockerVolumesFrom;
import com.intellij.docker.compose.service.commands.SharedVolume;
import com.intellij.docker.remote.DockerContainerSettings;
import com.intellij.docker.remote.DockerProcessUtil;
import com.intellij.docker.remote.run.DockerHelpersImageCreator;
import com.intellij.docker.remote.run.common.EnvsBuilder;
import com.intellij.docker.remote.run.common.ExtraHostsBuilder;
import com.intellij.docker.remote.run.common.PortsBuilder;
import com.intellij.docker.remote.run.common.VolumesBuilder;
import com.intellij.docker.remote.run.runtime.DockerExecProcess;
import com.intellij.docker.remote.run.runtime.DockerUtil;
import com.intellij.docker.remoteRunRuntime.RemoteDockerRuntime;
import com.intellij.docker.remoteRunRuntime.WrappedInternalServerErrorException;
import com.intellij.docker.remoteRunRuntime.WrappedNotFoundException;
import com.intellij.docker.utils.DockerNetworkUtil;
import com.intellij.execution.ExecutionException;
import com.intellij.execution.configurations.GeneralCommandLine;
import com.intellij.execution.process.ProcessHandler;
import com.intellij.openapi.application.ApplicationManager;
import com.intellij.openapi.diagnostic.Logger;
import com.intellij.openapi.module.Module;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.projectRoots.Sdk;
import com.intellij.openapi.util.registry.Registry;
import com.intellij.openapi.util.text.StringUtil;
import com.intellij.remote.RemoteSdkException;
import com.intellij.remoteServer.util.ServerRuntimeException;
import com.intellij.util.AbstractPathMapper;
import com.intellij.util.containers.ContainerUtil;

import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.jetbrains.plugins.ruby.remote.RubyRemoteSdkAdditionalData;
import org.jetbrains.plugins.ruby.remote.impl.RubySshRemoteTransfer;
import org.jetbrains.plugins.ruby.ruby.RModuleUtil;
import org.jetbrains.plugins.ruby.ruby.run.PortForwarding;
import org.jetbrains.plugins.ruby.ruby.run.RubyCommandLine;
import org.jetbrains.plugins.ruby.ruby.run.configuration.RubyCommandLineData;
import org.jetbrains.plugins.ruby.ruby.run.configuration.debugger.RubyDebugIdeGemHelper;

public final class RubyDockerProcessUtil {
  private static final Logger LOG = Logger.getInstance(RubyDockerProcessUtil.class);

  /**
   * These five constants are passed unchanged to the shared helpers image creator below, as its
   * repository, version label, in-container helpers directory, directory environment variable name
   * and service name.
   */
  public static final String RUBYMINE_HELPERS_IMAGE_REPOSITORY = "jetbrains_ruby_helpers";
  public static final String RUBYMINE_HELPERS_VERSION_LABEL = "com.jetbrains.rubymine_helpers.version";
  public static final String RUBYMINE_HELPERS_DIRECTORY = "/opt/.rubymine_helpers/rb";
  public static final String RUBYMINE_HELPERS_DIRECTORY_ENV = "RUBYMINE_HELPERS_DIRECTORY";
  public static final String RUBYMINE_HELPERS_SERVICE_NAME = "jetbrains_ruby_helpers";

  /**
   * One instance is shared by every caller because the field is static; its override supplies the
   * local helper roots by mapping each path from RubySshRemoteTransfer.getHelpersPaths() to a
   * File.
   */
  @SuppressWarnings("AnonymousInnerClassMayBeStatic")
  private static final DockerHelpersImageCreator myHelpersImageCreator =
    new DockerHelpersImageCreator(RUBYMINE_HELPERS_IMAGE_REPOSITORY,
                                  RUBYMINE_HELPERS_VERSION_LABEL,
                                  RUBYMINE_HELPERS_DIRECTORY,
                                  RUBYMINE_HELPERS_DIRECTORY_ENV,
                                  RUBYMINE_HELPERS_SERVICE_NAME) {
      @Override
      protected @NotNull List<File> getHelpersRoots() {
        return ContainerUtil.map(RubySshRemoteTransfer.getHelpersPaths(), File::new);
      }
    };

  /**
   * Delegates to the shared creator, so the result depends on the constants above and on the given
   * runtime.
   */
  public static DockerVolumesFrom @NotNull [] getHelpersContainerVolumesFrom(@NotNull RemoteDockerRuntime dockerRuntime)
    throws IOException, ServerRuntimeException {
    return myHelpersImageCreator.getHelpersContainerVolumesFrom(dockerRuntime);
  }

  /**
   * Same delegation as above, returning the helpers container's volume as a SharedVolume instead
   * of volumes-from entries.
   */
  public static @NotNull SharedVolume getSharedVolume(@NotNull RemoteDockerRuntime dockerRuntime)
    throws IOException, ServerRuntimeException {
    return myHelpersImageCreator.getHelpersContainerSharedVolume(dockerRuntime);
  }

  /**
   * Builds the container exactly as startDockerProcess does and differs only in wrapping the
   * process in a RubyDockerConsoleProcessHandler.
   */
  public static RubyDockerConsoleProcessHandler startDockerConsole(@Nullable Module module,
                                                                   @NotNull RubyDockerProcessConnectionData data,
                                                                   @NotNull RubyCommandLine commandLine,
                                                                   @NotNull AbstractPathMapper pathMapper)
    throws RemoteSdkException {
    DockerExecProcess process = createDockerProcess(module, pathMapper, data, commandLine);
    return new RubyDockerConsoleProcessHandler(process, commandLine.getCommandLineString());
  }

  public static ProcessHandler startDockerProcess(@Nullable Module module,
                                                  @NotNull RubyDockerProcessConnectionData data,
                                                  @NotNull RubyCommandLine commandLine,
                                                  @NotNull AbstractPathMapper pathMapper)
    throws RemoteSdkException {
    DockerExecProcess process = createDockerProcess(module, pathMapper, data, commandLine);
    // The third handler argument is passed as null here.
    return new RubyDockerProcessHandler(process, commandLine.getCommandLineString(), null);
  }

  private static @NotNull DockerExecProcess createDockerProcess(@Nullable Module module,
                                                                @NotNull AbstractPathMapper pathMapper,
                                                                @NotNull RubyDockerProcessConnectionData data,
                                                                @NotNull RubyCommandLine commandLine)
    throws RemoteSdkException {
    // The full command line reaches the info log only when this registry flag is on, so normal
    // runs do not log arguments.
    if (Registry.is("ruby.docker.verbose.logging")) {
      LOG.info(String.format("[DOCKER]: %s", commandLine.getCommandLineString()));
    }

    final Project project = module != null ? module.getProject() : null;
    // An SDK attached to the command line wins; the module's Ruby SDK is looked up only when the
    // command line carries none.
    final Sdk sdk = Optional.ofNullable(RubyDockerRunner.getCommandLineSdk(commandLine)).orElseGet(
      () -> RModuleUtil.getInstance().findRubySdkForModule(module));
    // Without a module there is no project and no default settings, so every settings-based step
    // below is skipped and only the connection data and command line shape the container.
    final DockerContainerSettings containerSettings = project != null ? DockerContainerSettings.defaultSettings(project) : null;

    final DockerExecProcess process;
    try {
      final DockerCloudConfiguration account = data.getAccount();
      final RemoteDockerRuntime dockerRuntime = createDockerRuntime(account, project);

      // Volumes from the default settings go into the builder first; custom volumes from the
      // command line are appended before the builder is built into the config.
      final VolumesBuilder volumesBuilder = DockerProcessUtil.setupVolumesBinds(null, containerSettings);

      addCustomVolumes(commandLine, volumesBuilder);

      final RubyDockerAgentDeploymentConfigImpl config = new RubyDockerAgentDeploymentConfigImpl(data.getImage(), volumesBuilder.build());
      config.withEntrypoint(new String[0]);
      // Docker closes the container's stdin once the first attached client detaches.
      config.withStdinOnce(true);
      config.setupRemoteCommandLine(pathMapper, commandLine);
      config.setupHelpers(dockerRuntime);
      config.setupRubyMineGemsVolumes(sdk, project, data, false);

      final PortsBuilder portsBuilder = PortsBuilder.builder();
      final RubyCommandLineData rubyCommandLineData = commandLine.getUserData(RubyCommandLine.COMMAND_LINE_DATA_KEY);

      // Port bindings from the default settings are added first, then bindings from the command
      // line's REMOTE_TO_LOCAL forwardings, all into the same builder.
      if (containerSettings != null) {
        portsBuilder.addPortBindings(containerSettings.getPortBindings());
      }

      if (rubyCommandLineData != null) {
        Collection<PortForwarding> portForwardings = rubyCommandLineData.getUserData(RubyCommandLineData.PORT_FORWARDING_KEY);
        if (portForwardings != null) {
          portsBuilder.addPortBindings(createPortBindings(portForwardings));
        }
      }

      // Publish-all replaces the explicit bindings entirely, while exposed ports are set from the
      // builder in both branches.
      if (containerSettings != null && containerSettings.isPublishAllPorts()) {
        config.withPublishAllPorts(true);
      }
      else {
        config.withPortBindings(portsBuilder.buildPortBindings());
      }
      config.withExposedPorts(portsBuilder.buildExposedPorts());

      // The command line's environment is added first and the settings' variables after it, with
      // parent-environment passing switched off before the envs are built.
      final EnvsBuilder envsBuilder = EnvsBuilder.builder().addEnvs(commandLine.getEnvironment());

      if (containerSettings != null) {
        envsBuilder.addEnvs(containerSettings.getEnvVars());
      }
      config.withEnvs(envsBuilder.withPassParentEnvironment(false).buildEnvs());
      if (containerSettings != null) {
        // A disabled network takes precedence over any network mode; an empty or null mode leaves
        // the container on Docker's default network.
        if (containerSettings.isNetworkDisabled()) {
          config.withNetworkDisabled(true);
        } else if (StringUtil.isNotEmpty(containerSettings.getNetworkMode())) {
          config.withNetworkMode(containerSettings.getNetworkMode());
        }
      }
      if (containerSettings != null) {
        config.withLinks(containerSettings.getLinks());
      }

      // The host list starts with the account-dependent host.docker.internal mapping, and settings
      // entries are appended after it.
      final ExtraHostsBuilder extraHostsBuilder = createExtraHostsBuilder(account);
      if (containerSettings != null) {
        extraHostsBuilder.addExtraHosts(containerSettings.getExtraHosts());
      }
      config.withExtraHosts(extraHostsBuilder.build());

      // Every step above only fills the config; the container is created and started here, through
      // the factory method that also removes it.
      process = DockerExecProcess.Factory.startProcessWithRemove(dockerRuntime, config);
    }
    catch (WrappedNotFoundException e) {
      // The image name is passed along with the not-found error so the rethrown exception can
      // refer to it.
      throw DockerUtil.propagateNotFoundException(e, data.getImage());
    }
    catch (WrappedInternalServerErrorException e) {
      // The two wrapped exception types are caught before the general clause so each gets its own
      // conversion; everything else from the runtime or I/O becomes a RemoteSdkException.
      throw DockerUtil.propagateInternalServerErrorException(e);
    }
    catch (ServerRuntimeException | IOException e) {
      throw DockerUtil.propagateRemoteSdkException(e);
    }

    return process;
  }

  /**
   * Returns a builder rather than a finished list so callers can append their own hosts after the
   * account mapping, as createDockerProcess does.
   */
  public static @NotNull ExtraHostsBuilder createExtraHostsBuilder(@NotNull DockerCloudConfiguration account) {
    ExtraHostsBuilder builder = ExtraHostsBuilder.builder();
    builder.addExtraHosts(DockerNetworkUtil.getExplicitHostDockerInternalMappingIfRequired(account));
    return builder;
  }

  public static void addCustomVolumes(@NotNull GeneralCommandLine commandLine, @NotNull VolumesBuilder volumesBuilder) {
    // A null map means no custom volumes were attached and nothing is added; each entry passes its
    // value as the first argument and its key as the second to addBoundVolume.
    final Map<String, String> customVolumes = commandLine.getUserData(RubyDockerUtil.CUSTOM_VOLUMES_KEY);

    if (customVolumes != null) {
      for (Map.Entry<String, String> volume : customVolumes.entrySet()) {
        volumesBuilder.addBoundVolume(volume.getValue(), volume.getKey());
      }
    }
  }

  public static @Nullable DockerVolumeBinding setupRubyMineGemsVolume(@Nullable Sdk sdk,
                                                                      @Nullable Project project,
                                                                      @NotNull RubyDockerProcessConnectionData data,
                                                                      boolean isReadOnly)
    throws RemoteSdkException {
    // Returns null without touching Docker in three cases: the SDK is not a Docker SDK, the
    // proprietary debugger is not in use, or no volume name can be computed.
    if (!RubyDockerUtil.isRubyDockerSDK(sdk)) return null;
    if (!RubyDockerVolumeUtil.isUsingProprietaryDebaseDebuggerInDocker()) return null;

    LOG.debug("Creating RM gems volume for sdk: ", sdk);
    String rubyMineGemsVolumeName = RubyDockerVolumeUtil.computeRubyMineGemsVolumeName(RubyRemoteSdkAdditionalData.from(sdk));
    if (StringUtil.isEmpty(rubyMineGemsVolumeName)) {
      LOG.debug("Cannot create RM gems volume for sdk: ", sdk);
      return null;
    }

    // The volume is set up in Docker before the binding is returned, so a non-null result names a
    // volume this call has just set up; isReadOnly goes only to the binding, e.g. true yields a
    // read-only mount at /opt/.rubymine_gems.
    RubyDockerVolumeUtil.setupDockerVolume(rubyMineGemsVolumeName, "/opt/.rubymine_gems", project, data);
    return new DockerVolumeBindingImpl("/opt/.rubymine_gems", rubyMineGemsVolumeName, isReadOnly);
  }

  public static void removeRubyMineGemsVolume(@Nullable Sdk sdk,
                                              @Nullable Project project,
                                              @NotNull RubyDockerProcessConnectionData data) {
    // Uses the same three guards as setupRubyMineGemsVolume, so removal is attempted only for
    // volumes that method would have created.
    if (!RubyDockerUtil.isRubyDockerSDK(sdk)) return;
    if (!RubyDockerVolumeUtil.isUsingProprietaryDebaseDebuggerInDocker()) return;

    LOG.debug("Removing RM gems volume for sdk: ", sdk);
    String rubyMineGemsVolumeName = RubyDockerVolumeUtil.computeRubyMineGemsVolumeName(RubyRemoteSdkAdditionalData.from(sdk));
    if (StringUtil.isEmpty(rubyMineGemsVolumeName)) {
      LOG.debug("Cannot remove RM gems volume for sdk: ", sdk);
      return;
    }

    // Removal runs on a pooled thread, so this method returns at once and any failure there is not
    // reported to the caller.
    ApplicationManager.getApplication().executeOnPooledThread(() -> RubyDockerVolumeUtil.removeDockerVolume(rubyMineGemsVolumeName, project, data, true));
  }

  /**
   * Gets or installs the debugger gem for a Docker SDK and returns its type.
   */
  public static @Nullable RubyDebugIdeGemHelper.BackendDebugGemType getOrInstallDebugIdeGemForDocker(@Nullable Module module,
                                                                                                     @NotNull Sdk sdk) throws ExecutionException {
    // A non-Docker SDK is logged and rejected with an unchecked IllegalArgumentException rather
    // than the declared ExecutionException.
    if (!RubyDockerUtil.isRubyDockerSDK(sdk)) {
      LOG.warn("Failed to install debugger gems, because provided SDK is not for Docker: " + sdk);
      throw new IllegalArgumentException("Docker SDK is expected, but got: " + sdk);
    }

    // The gems volume path is passed twice and the two flags are forwarded unchanged; the returned
    // gem type may be null.
    return RubyDebugIdeGemHelper.getOrInstallDebugIdeGem(module, sdk, "/opt/.rubymine_gems", false, "/opt/.rubymine_gems", true);
  }

  /**
   * Only ServerRuntimeException is converted; the runtime is created for the given account and
   * project, which may be null.
   */
  public static @NotNull RemoteDockerRuntime createDockerRuntime(@NotNull DockerCloudConfiguration account, @Nullable Project project)
    throws RemoteSdkException {
    try {
      return RemoteDockerRuntime.create(account, project);
    }
    catch (ServerRuntimeException e) {
      throw DockerUtil.propagateRemoteSdkException(e);
    }
  }

  private static @NotNull List<DockerPortBinding> createPortBindings(@NotNull Collection<PortForwarding> portForwardings) {
    List<DockerPortBinding> result = new ArrayList<>();

    for (PortForwarding portForward : portForwardings) {
      // Only REMOTE_TO_LOCAL forwardings become bindings; other directions are dropped, so an
      // input with none of them yields an empty list.
      if (portForward.getDirection() == PortForwarding.Direction.REMOTE_TO_LOCAL) {
        DockerPortBindingImpl portBinding = new DockerPortBindingImpl();
        // The container listens on the remote port and Docker publishes it on the local host port;
        // e.g. remote 1234 and local 26162 map container port 1234 to host port 26162 on
        // PORT_BINDING_HOST_IP.
        portBinding.setContainerPort(portForward.getRemotePort());
        portBinding.setHostPort(portForward.getLocalPort());
        portBinding.setHostIp(PORT_BINDING_HOST_IP);
        result.add(portBinding);
      }
    }

    return result;
  }

  /**
   * Read once during class initialization from the ruby.docker.host.ip.address system property,
   * falling back to the JVM's loopback address string; although declared last, it is set before
   * createPortBindings can run because that method is called only after the class is initialized.
   */
  public static final String PORT_BINDING_HOST_IP =
    System.getProperty("ruby.docker.host.ip.address", InetAddress.getLoopbackAddress().getHostAddress());
}
