/*
 * Starts Ruby commands inside Docker Compose services. The two public entry points either take a
 * RubyDockerComposeExecutionData already attached to the command line or build one from the SDK
 * data. They then fill it with the mapped command, working directory, environment and forwarded
 * ports, and pass it to the configured command type, which builds and starts the process. Before a
 * command runs, helpers bring the compose environment up, take it down after asking when the
 * debugger gems directory is missing, and copy local helper scripts under /opt when the container
 * lacks them. Other helpers turn execution data into compose service command options, derive
 * volume bindings from content roots, and read container ports declared in compose files so
 * forwarding can skip them. Steps that check and then change a container are serialized by locking
 * the RemoteDockerRuntime instance passed in.
 */
package com.intellij.docker.remote.ruby.compose;

import com.intellij.docker.DockerCloudConfiguration;
import com.intellij.docker.agent.DockerAgentContainer;
import com.intellij.docker.agent.cli.model.DockerExecCommandCliBuilder;
import com.intellij.docker.agent.compose.beans.DefinedDockerComposePort;
import com.intellij.docker.agent.compose.beans.DockerComposeConfiguration;
import com.intellij.docker.agent.compose.beans.DockerComposePort;
import com.intellij.docker.agent.compose.beans.DockerComposeServiceBase;
import com.intellij.docker.agent.compose.beans.v2.DockerComposeConfigurationV2;
import com.intellij.docker.agent.compose.beans.v2.DockerComposeServiceV2;
import com.intellij.docker.agent.settings.DockerVolumeBinding;
import com.intellij.docker.agent.settings.DockerVolumeBindingImpl;
import com.intellij.docker.compose.cli.DockerComposeCliUtil;
import com.intellij.docker.compose.configuration.beans.parse.DockerComposeFileConfigurationProvider;
import com.intellij.docker.compose.service.DockerComposeServiceClient;
import com.intellij.docker.compose.service.commands.AbstractServiceCmd;
import com.intellij.docker.compose.service.commands.ComposeServiceExecCmd;
import com.intellij.docker.compose.service.commands.ComposeServiceUpCmd;
import com.intellij.docker.remote.DockerComposeContainerUtil;
import com.intellij.docker.remote.DockerComposeCredentialsCase;
import com.intellij.docker.remote.DockerComposeCredentialsHolder;
import com.intellij.docker.remote.DockerContainerSettings;
import com.intellij.docker.remote.DockerProcessUtil;
import com.intellij.docker.remote.compose.DockerComposeVersionProvider;
import com.intellij.docker.remote.ruby.RubyDockerBundle;
import com.intellij.docker.remote.ruby.RubyDockerProcessUtil;
import com.intellij.docker.remote.ruby.RubyDockerRunner;
import com.intellij.docker.remote.ruby.RubyDockerUtil;
import com.intellij.docker.remote.ruby.RubyDockerVolumeUtil;
import com.intellij.docker.remote.ruby.run.RubyDockerComposeCommandType;
import com.intellij.docker.remote.ruby.run.RubyDockerRunConfigurationExtension;
import com.intellij.docker.remote.ruby.run.RubyDockerRunConfigurationSettings;
import com.intellij.docker.remote.ruby.settings.RubyDockerSettings;
import com.intellij.docker.remote.run.common.VolumesBuilder;
import com.intellij.docker.remote.run.runtime.DockerUtil;
import com.intellij.docker.remoteRunRuntime.RemoteDockerApplicationRuntime;
import com.intellij.docker.remoteRunRuntime.RemoteDockerRuntime;
import com.intellij.docker.remoteRunRuntime.WrappedInternalServerErrorException;
import com.intellij.docker.utils.DockerCliUtilsKt;
import com.intellij.docker.utils.DockerUtils;
import com.intellij.execution.ExecutionException;
import com.intellij.execution.configurations.GeneralCommandLine;
import com.intellij.execution.process.CapturingProcessRunner;
import com.intellij.execution.process.KillableColoredProcessHandler;
import com.intellij.execution.process.ProcessHandler;
import com.intellij.execution.process.ProcessOutput;
import com.intellij.openapi.application.ApplicationManager;
import com.intellij.openapi.diagnostic.Logger;
import com.intellij.openapi.progress.ProgressIndicator;
import com.intellij.openapi.progress.ProgressManager;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.projectRoots.Sdk;
import com.intellij.openapi.roots.ModuleRootManager;
import com.intellij.openapi.ui.Messages;
import com.intellij.openapi.util.Key;
import com.intellij.openapi.util.Ref;
import com.intellij.openapi.util.io.FileUtil;
import com.intellij.openapi.util.text.StringUtil;
import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.remote.RemoteProcessUtil;
import com.intellij.remote.RemoteSdkException;
import com.intellij.remoteServer.util.ServerRuntimeException;
import com.intellij.util.AbstractPathMapper;
import com.intellij.util.ArrayUtil;
import com.intellij.util.ObjectUtils;
import com.intellij.util.PathMappingSettings;
import com.intellij.util.containers.ContainerUtil;
import com.intellij.util.text.VersionComparatorUtil;

import java.io.File;
import java.io.IOException;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.stream.Collectors;

import kotlin.ranges.IntRange;

import org.jetbrains.annotations.Contract;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.jetbrains.plugins.ruby.RBundle;
import org.jetbrains.plugins.ruby.console.RubyConsoleProcessHandler;
import org.jetbrains.plugins.ruby.remote.RubyRemoteSdkAdditionalData;
import org.jetbrains.plugins.ruby.remote.impl.RubyRemoteRunner;
import org.jetbrains.plugins.ruby.remote.impl.RubySshRemoteTransfer;
import org.jetbrains.plugins.ruby.ruby.RModuleUtil;
import org.jetbrains.plugins.ruby.ruby.run.PortForwarding;
import org.jetbrains.plugins.ruby.ruby.run.RubyCommandLine;
import org.jetbrains.plugins.ruby.ruby.run.RubyRunner;
import org.jetbrains.plugins.ruby.ruby.run.configuration.AbstractRubyRunConfiguration;
import org.jetbrains.plugins.ruby.ruby.run.configuration.RubyCommandLineData;
import org.jetbrains.plugins.ruby.ruby.run.configuration.debugger.RubyDebugIdeGemHelper;
import org.jetbrains.plugins.ruby.util.StreamUtil;
import org.jetbrains.plugins.ruby.utils.RubyUIUtil;

/**
 * All members are static, and the class keeps no state besides constants and the logger.
 */
public final class RubyDockerComposeProcessUtil {
  private static final Logger LOG = Logger.getInstance(RubyDockerComposeProcessUtil.class);

  /**
   * Target directory in the container for the helpers archive; afterwards isHelpersDirectoryExists
   * probes the literal path /opt/.rubymine_helpers/rb.
   */
  private static final String OPT_PATH = "/opt";
  /**
   * Built with the local File.separator because it only names the local staging folder under a
   * temp directory. The container-side check uses the forward-slash literal instead.
   */
  private static final String RUBYMINE_HELPERS_RELATIVE_PATH = ".rubymine_helpers" + File.separator + "rb";

  /**
   * Prefix joined with the connection id in getSdkContainerName, so repeated calls for one
   * connection look up the same container name.
   */
  private static final String RUBYMINE_SDK_CONTAINER = "RUBYMINE_SDK_CONTAINER_";
  /**
   * A command that never exits, which keeps the detached SDK container alive so later commands can
   * be sent to it with docker exec.
   */
  private static final String[] PERPETUAL_COMMAND = new String[]{"tail", "-f", "/dev/null"};

  /**
   * User-data key for a prepared RubyDockerComposeExecutionData on a RubyCommandLine. When it is
   * present, createDockerCommandLine fills and uses that object instead of calling
   * buildExecutionData.
   */
  public static final Key<RubyDockerComposeExecutionData> DOCKER_COMPOSE_EXECUTION_DATA_KEY = new Key<>("DockerComposeExecutionDataKey");

  /**
   * Console variant: a PTY stays allowed (noPty is false) and isConsole is true, which the command
   * type receives when it builds the process.
   */
  @NotNull
  public static ProcessHandler startDockerComposeConsole(@NotNull RubyCommandLine commandLine,
                                                         @NotNull AbstractPathMapper pathMapper) throws RemoteSdkException {
    return createDockerCommandLine(commandLine, pathMapper, false, true);
  }

  /**
   * Regular process variant: the PTY is disabled unless the command line asked for one. The
   * RubyCommandLine is stored on the handler under COMMAND_LINE_KEY so code holding only the
   * handler can read it back.
   */
  @NotNull
  public static ProcessHandler startDockerComposeProcess(@NotNull RubyCommandLine commandLine,
                                                         @NotNull AbstractPathMapper pathMapper) throws RemoteSdkException {
    final ProcessHandler result = createDockerCommandLine(commandLine, pathMapper, !commandLine.isAllocatePty(), false);
    result.putUserData(RubyCommandLineData.COMMAND_LINE_KEY, commandLine);
    return result;
  }

  /**
   * Shared path of both entry points. It completes the execution data with everything about this
   * command and then lets the RubyDockerComposeCommandType chosen in that data build and run the
   * process. Internal-server-error failures are converted by their own propagator, and server, I/O
   * and execution failures become RemoteSdkException; each is logged as a warning first.
   */
  @NotNull
  private static ProcessHandler createDockerCommandLine(@NotNull RubyCommandLine commandLine,
                                                        @NotNull AbstractPathMapper pathMapper,
                                                        boolean noPty,
                                                        boolean isConsole) throws RemoteSdkException {
    final ProcessHandler handler;
    try {
      // Precondition: the command line's runner must be a RubyDockerComposeRunner. Its module and
      // SDK data are needed only when no prepared execution data is attached.
      RubyDockerComposeRunner runner = (RubyDockerComposeRunner)commandLine.getRunner();
      RubyDockerComposeExecutionData dockerComposeData = commandLine.getUserData(DOCKER_COMPOSE_EXECUTION_DATA_KEY);
      if (dockerComposeData == null) {
        dockerComposeData = buildExecutionData(commandLine, null, runner.getModule(), runner.getSdkAdditionalData());
      }

      // A path mapping attached to the command line takes precedence over the pathMapper argument.
      // Whichever wins converts both the working directory and the command arguments below.
      PathMappingSettings pathMappingSettings = RubyDockerRunner.getCommandLinePathMapping(commandLine);
      if (pathMappingSettings != null) {
        pathMapper = pathMappingSettings;
      }

      RubyCommandLineData rubyCommandLineData = commandLine.getUserData(RubyCommandLine.COMMAND_LINE_DATA_KEY);
      List<DockerComposePort> dockerComposePorts = getPorts(rubyCommandLineData);
      List<String> commandList = commandLine.getCommandLineList(commandLine.getExePath());
      File workDir = commandLine.getWorkDirectory();
      // The local working directory is first converted to remote-style separators and then mapped.
      // Without a working directory both values stay null, and null is what the execution data
      // receives.
      String workDirPath = workDir != null? RemoteProcessUtil.toRemoteFileSystemStyle(workDir.getPath()) : null;
      String remoteWorkDirPath = workDirPath != null? pathMapper.convertToRemote(workDirPath) : null;

      // A before-task from the run-configuration extension is spliced in front of the command so
      // that both run in one shell line joined by &&.
      String beforeTask = commandLine.getUserData(RubyDockerRunConfigurationExtension.BEFORE_TASK_KEY);
      if (beforeTask != null) {
        patchCommandListWithBeforeTask(commandList, beforeTask);
      }
      // The remote command is built after the splice, so the before-task words pass through the
      // same path mapping as the main command.
      String[] remoteCommand = RemoteProcessUtil.buildRemoteCommand(pathMapper, commandList);

      // These with-calls go to whichever data object was found under the key or built above, so an
      // attached object ends up carrying this command's values.
      dockerComposeData.withRemoteCommand(remoteCommand)
        .withRemoteWorkingDir(remoteWorkDirPath)
        .withNoPty(noPty)
        .withEnvironment(commandLine.getEnvironment())
        .withPorts(dockerComposePorts)
        .withBlockingRead(commandLine.isWithBlockingRead())
        .withOriginalCommandLineString(commandLine.getCommandLineString());

      // A runtime for the connection's account and project is created for each call, and a compose
      // service client is obtained for it before the command type runs.
      DockerCloudConfiguration account = dockerComposeData.getConnectionData().getAccount();
      RemoteDockerRuntime dockerRuntime = RubyDockerProcessUtil.createDockerRuntime(account, dockerComposeData.getProject());
      RubyDockerComposeCommandType commandType = dockerComposeData.getCommandType();
      DockerComposeServiceClient client = DockerComposeServiceClient.getInstance(dockerRuntime);
      handler = commandType.buildDockerCommandLineAndExecute(dockerComposeData, dockerRuntime, client, isConsole);
    }
    catch (WrappedInternalServerErrorException e) {
      LOG.warn("Docker compose process creation failed: " + e.getMessage());
      throw DockerUtil.propagateInternalServerErrorException(e);
    }
    catch (ServerRuntimeException | IOException | ExecutionException e) {
      LOG.warn("Docker compose process creation failed: " + e.getMessage());
      throw DockerUtil.propagateRemoteSdkException(e);
    }
    return handler;
  }

  /**
   * Create Docker ports list for provider rubyCommandLineData.
   *
   * @param rubyCommandLineData Ruby command line data
   * @return the Ports list
   */
  @NotNull
  public static List<DockerComposePort> getPorts(@Nullable RubyCommandLineData rubyCommandLineData) {
    // Both the forwarding list and the runner come from the command-line data. With null data
    // there are no forwardings, no excluded ranges and the result is an empty list.
    final var portForwardings = rubyCommandLineData != null ?
                          rubyCommandLineData.getUserData(RubyCommandLineData.PORT_FORWARDING_KEY) : null;
    RubyRunner runner = ObjectUtils.doIfNotNull(rubyCommandLineData, (commandLineData) -> commandLineData.getUserData(RubyCommandLineData.RUNNER_KEY));
    // Container ports that the runner's compose files already declare. A forwarding whose remote
    // port falls inside one of these ranges is skipped. For example, with 3000 declared and
    // remote-to-local forwardings for 3000 and 1234, only 1234 yields a DockerComposePort.
    List<IntRange> excludedPortRanges = runner != null? getPortsFromConfigFiles(runner) : Collections.emptyList();
    final List<DockerComposePort> dockerComposePorts = new ArrayList<>();
    if (portForwardings != null) {
      for (PortForwarding portForwarding : portForwardings) {
        // Only remote-to-local forwardings become compose ports, built from PORT_BINDING_HOST_IP,
        // the local port and the remote port in that order. Forwardings in the other direction are
        // ignored here.
        if (portForwarding.getDirection() == PortForwarding.Direction.REMOTE_TO_LOCAL &&
            !ContainerUtil.exists(excludedPortRanges, portRange -> portRange.contains(portForwarding.getRemotePort()))) {
          final DockerComposePort dockerComposePort =
            new DockerComposePort(RubyDockerProcessUtil.PORT_BINDING_HOST_IP, portForwarding.getLocalPort(), portForwarding.getRemotePort());
          dockerComposePorts.add(dockerComposePort);
        }
      }
    }
    return dockerComposePorts;
  }


  /**
   * Starts the OS process at once through createProcess and wraps it in a console handler. The
   * handler receives the original command-line string and the blocking-read flag recorded in the
   * execution data.
   */
  @NotNull
  public static RubyConsoleProcessHandler createDockerRubyConsoleProcess(@NotNull RubyDockerComposeExecutionData cmdData,
                                                                         @NotNull GeneralCommandLine cmdLine) throws ExecutionException {
    return new RubyConsoleProcessHandler(cmdLine.createProcess(),
                                         cmdData.getOriginalCommandLineString(),
                                         cmdData.getWithBlockingRead());
  }

  /**
   * Runs before task before the main command in Docker container.
   * Example:
   * Before:
   *        rake db:test:prepare
   * After:
   *        rake db:test:prepare && rake test
   */
  private static void patchCommandListWithBeforeTask(@NotNull List<String> commandList, @NotNull String beforeTask) {
    // Each space-separated word is inserted at its own index starting from 0, which keeps order,
    // and && is placed right after them. Example: before-task "rake db:test:prepare" with command
    // [rake, test] gives [rake, db:test:prepare, &&, rake, test]. split does not keep quoted text
    // together, and two adjacent spaces produce an empty word.
    final String[] beforeTaskElements = beforeTask.split(" ");
    for (int i = 0; i < beforeTaskElements.length; i++) {
      commandList.add(i, beforeTaskElements[i]);
    }
    commandList.add(beforeTaskElements.length, "&&");
  }

  /**
   * A null project gives null, as the contract states, and a null mapper gives the project's
   * default settings. Otherwise each local root the mapper can translate becomes a volume binding
   * from the root to its mapped container path; for example, /home/u/app mapped to /app binds
   * /home/u/app at /app.
   */
  @Contract("null, _, _-> null")
  @Nullable
  public static DockerContainerSettings getContainerSettings(@Nullable Project project,
                                                             @Nullable com.intellij.openapi.module.Module module,
                                                             @Nullable AbstractPathMapper pathMapper) {
    if (project == null) {
      return null;
    }
    if (pathMapper == null) {
      return DockerContainerSettings.defaultSettings(project);
    }

    Set<String> rootPaths;
    // Module content roots are used when a module is given. Otherwise the project base path is the
    // only root; it can be null, and the loop then skips it.
    if (module != null) {
      rootPaths = Arrays.stream(ModuleRootManager.getInstance(module).getContentRoots()).map(VirtualFile::getPath).collect(Collectors.toSet());
    }
    else {
      rootPaths = Collections.singleton(project.getBasePath());
    }

    DockerContainerSettings result = new DockerContainerSettings();
    for (String rootPath : rootPaths) {
      // Roots the mapper cannot translate get no binding, so the returned settings may hold no
      // bindings at all.
      if (rootPath != null && pathMapper.canReplaceLocal(rootPath)) {
        String rootPathInContainer = pathMapper.convertToRemote(rootPath);

        DockerVolumeBindingImpl binding = new DockerVolumeBindingImpl(rootPathInContainer, rootPath, false);
        result.getVolumeBindings().add(binding);
      }
    }
    return result;
  }

  /**
   * Returns null when the SDK container cannot be found. Otherwise it returns a docker exec
   * command line aimed at the connection's named SDK container, running the sh-wrapped remote
   * command with the execution environment. The command line is built blocking, for the runtime's
   * account.
   */
  @Nullable
  public static GeneralCommandLine buildCommandLineToRunInSdkContainer(@NotNull RubyDockerComposeExecutionData cmdData,
                                                                       @NotNull RemoteDockerRuntime runtime)
    throws ExecutionException, IOException, ServerRuntimeException {
    RubyDockerComposeProcessConnectionData connectionData = cmdData.getConnectionData();
    if (!prepareRubySdkContainer(cmdData.getProject(), connectionData, cmdData.getVolumeBindings())) {
      return null;
    }

    DockerExecCommandCliBuilder dockerExecCommand = new DockerExecCommandCliBuilder().withName(getSdkContainerName(connectionData))
      .withCommand(RubyCommandLine.patchWithSh(cmdData.getRemoteCommand()))
      .withEnvironment(cmdData.getEnvironment());

    return DockerCliUtilsKt.buildCommandLineBlocking(dockerExecCommand, runtime.getAccount());
  }

  @NotNull
  private static String getSdkContainerName(@NotNull RubyDockerComposeProcessConnectionData data) {
    // Example: a connection id of abc gives RUBYMINE_SDK_CONTAINER_abc.
    return RUBYMINE_SDK_CONTAINER + data.getId();
  }

  /**
   * Looks up the SDK container by its per-connection name. If it is missing, the method builds a
   * detached compose run command line for the service under that name, with the endless command,
   * the given volumes and the temp directory as working directory, and then repeats the lookup.
   * The result tells whether a container object was found.
   */
  private static boolean prepareRubySdkContainer(@Nullable Project project,
                                                 @NotNull RubyDockerComposeProcessConnectionData data,
                                                 DockerVolumeBinding @Nullable [] volumesBinding)
    throws ExecutionException, ServerRuntimeException, IOException {
    DockerCloudConfiguration account = data.getAccount();
    RemoteDockerRuntime dockerRuntime = RubyDockerProcessUtil.createDockerRuntime(account, project);

    // The lookup uses the per-connection name built by getSdkContainerName, the name the
    // container is created under.
    RemoteDockerApplicationRuntime runtime = dockerRuntime.findContainerByNameOrId(getSdkContainerName(data));
    if (runtime == null) {
      DockerComposeServiceClient serviceClient = DockerComposeServiceClient.getInstance(dockerRuntime);
      String sdkContainerName = getSdkContainerName(data);
      GeneralCommandLine commandLine = serviceClient.runServiceCmd()
        .withConfigurationPath(data.getComposeFilePaths())
        .withServiceName(data.getComposeServiceName())
        .withCommand(PERPETUAL_COMMAND)
        .withName(sdkContainerName)
        .withDetached(true)
        .withVolumes(volumesBinding)
        .buildCommandLine(dockerRuntime);
      commandLine.setWorkDirectory(FileUtil.getTempDirectory());

      runtime = dockerRuntime.findContainerByNameOrId(sdkContainerName);
    }
    //TODO send command

    else {
      // An existing container is inspected for its current state and started when it is not
      // running, so the later exec has a live target.
      if (!runtime.inspect().isRunning()) {
        runtime.start();
      }
    }

    return runtime != null;
  }


  /**
   * Ensures the connection's service container exists and holds the helper scripts before a
   * command runs in it. In debug mode, a container without the gems directory may first be taken
   * down after asking the user, and is then looked up again. A missing container triggers compose
   * up. Missing helpers are then copied in. Each change happens while holding the dockerRuntime
   * monitor, so callers sharing that runtime do not run up or copy helpers at the same time.
   */
  public static void checkDockerEnvironmentAndHelpers(@NotNull RubyDockerComposeExecutionData cmdData,
                                                      @NotNull RemoteDockerRuntime dockerRuntime) throws ExecutionException, IOException {
    RubyDockerComposeProcessConnectionData connectionData = cmdData.getConnectionData();
    DockerAgentContainer serviceInstance = getServiceContainer(connectionData, dockerRuntime);
    if (serviceInstance != null && cmdData.isDebugMode()) {
      // if we want to run debug session we need to check if the debugger gems volume is mounted
      synchronized (dockerRuntime) {
        downEnvironmentOnMissingRubyMineGemsVolume(cmdData.getProject(), connectionData, dockerRuntime);
        serviceInstance = getServiceContainer(connectionData, dockerRuntime);
      }
    }

    // Double-checked: the unlocked lookup avoids locking when the container already exists. The
    // lookup is repeated under the lock because another caller may have brought the environment up
    // in the meantime. If the container is still missing after up, an ExecutionException is
    // thrown.
    if (serviceInstance == null) {
      synchronized (dockerRuntime) {
        serviceInstance = getServiceContainer(connectionData, dockerRuntime);
        if (serviceInstance == null) {
          upTheEnvironment(cmdData, dockerRuntime);
          serviceInstance = getServiceContainer(connectionData, dockerRuntime);
          if (serviceInstance == null) {
            LOG.warn("docker-compose up failed. See `docker logs` for details");
            throw new ExecutionException(RubyDockerBundle.message("dialog.message.command.docker.compose.up.failed"));
          }
        }
      }
    }
    // Checked again under the lock for the same reason as the container lookup, so the copy is
    // made at most once per caller race.
    if (!isHelpersDirectoryExists(serviceInstance, dockerRuntime)) {
      synchronized (dockerRuntime) {
        if (!isHelpersDirectoryExists(serviceInstance, dockerRuntime)) {
          // Helpers are staged in a fresh temp directory: every helper root is merged into
          // tempDir/.rubymine_helpers/rb, and the parent folder .rubymine_helpers is then sent as
          // an archive to /opt.
          File tempDir = FileUtil.createTempDirectory("rubymine", null);
          File rubymineHelpers = new File(tempDir, RUBYMINE_HELPERS_RELATIVE_PATH);

          // If the staging folder cannot be created, nothing is copied and only a warning is
          // logged. The method returns normally, and the temp directory is still deleted below.
          if (!rubymineHelpers.mkdirs()) {
            LOG.warn("Can't create folder: " + rubymineHelpers.getPath());
          }
          else {
            Collection<String> rubyHelperRoots = RubySshRemoteTransfer.getHelpersPaths();
            for (String rubyHelperRootPath : rubyHelperRoots) {
              //Collect helpers locally before copying them into Docker
              FileUtil.copyDir(new File(rubyHelperRootPath), rubymineHelpers);
            }
            serviceInstance.copyArchiveToContainer(OPT_PATH, rubymineHelpers.getParent());
          }
          FileUtil.delete(tempDir);
        }
      }
    }
  }

  /**
   * The environment counts as up when DockerComposeContainerUtil finds a container for the compose
   * service in the connection credentials.
   */
  public static boolean isDockerEnvironmentUp(@NotNull RubyDockerComposeProcessConnectionData data,
                                              @NotNull RemoteDockerRuntime dockerRuntime) {
    return getServiceContainer(data, dockerRuntime) != null;
  }

  /**
   * Looks the container up by the service named in the connection credentials; null means none was
   * found. Callers repeat this lookup after each step that can change containers.
   */
  private static DockerAgentContainer getServiceContainer(@NotNull RubyDockerComposeProcessConnectionData data,
                                                          @NotNull RemoteDockerRuntime dockerRuntime) {
    return DockerComposeContainerUtil.findContainerByServiceName(dockerRuntime, data.getCredentials());
  }

  /**
   * Applies the settings common to compose service commands: compose files, shared volume,
   * published ports, service name and volume bindings. It is public so other command builders can
   * reuse it; upTheEnvironment uses it for compose up.
   */
  public static void fillDockerParameters(@NotNull AbstractServiceCmd<?> cmd,
                                          @NotNull RubyDockerComposeExecutionData cmdData) {
    cmd
      .withConfigurationPath(cmdData.getConnectionData().getComposeFilePaths())
      .withSharedVolume(cmdData.getSharedVolume())
      .withPorts(cmdData.getPorts())
      .withServiceName(cmdData.getConnectionData().getComposeServiceName())
      .withVolumes(cmdData.getVolumeBindings());
  }

  /**
   * Same as fillDockerParameters plus extra subcommand options, such as the -T option that
   * buildExecutionData adds when no TTY is wanted.
   */
  public static void fillDockerParametersAndSubcommandOptions(@NotNull AbstractServiceCmd<?> cmd,
                                                              @NotNull RubyDockerComposeExecutionData cmdData) {
    fillDockerParameters(cmd, cmdData);
    cmd.withSubcommandOptions(cmdData.getDockerCommandOptions());
  }

  /**
   * Sets the environment, the working directory and the sh-wrapped command on the given service
   * command. Only exec commands that have a working directory get the version-dependent handling
   * below; the working directory is still passed through withWorkingDir in every case.
   */
  public static void fillCommandLineParameters(@NotNull AbstractServiceCmd<?> cmd,
                                               @NotNull RubyDockerComposeExecutionData cmdData,
                                               @NotNull RemoteDockerRuntime dockerRuntime) throws RemoteSdkException {
    Map<String, String> environment = cmdData.getEnvironment();
    String remoteWorkingDir = cmdData.getRemoteWorkingDir();
    String[] remoteCommand = cmdData.getRemoteCommand();

    if (cmd instanceof ComposeServiceExecCmd execCmd && remoteWorkingDir != null) {
      // older docker-compose versions can't set the working directory for exec, so fall back to "cd"
      String composeVersion = DockerComposeVersionProvider.getInstance().getDockerComposeVersion(dockerRuntime);
      // Example: with version 1.20.0, working directory /app and command [ruby, app.rb], the
      // command becomes [cd, /app, &&, ruby, app.rb] before sh wrapping. With 1.21.0 or later, the
      // command is left unchanged and the exec command is told to set up the working directory. An
      // empty command gets no cd prefix.
      if (VersionComparatorUtil.compare(composeVersion, "1.21.0") >= 0) {
        execCmd.withSetupWorkingDirectory(true);
      }
      else if (!ArrayUtil.isEmpty(remoteCommand)) {
        remoteCommand = ArrayUtil.mergeArrays(new String[]{"cd", remoteWorkingDir, "&&"}, remoteCommand);
      }
    }

    cmd.withEnvironment(environment).withWorkingDir(remoteWorkingDir).withCommand(RubyCommandLine.patchWithSh(remoteCommand));
  }

  /**
   * Runs compose up detached for the service, with no-deps taken from the settings. The caller
   * blocks until the run ends. Exceptions from the inner task are carried out through a Ref and
   * rethrown here wrapped in RemoteSdkException. A nonzero exit code alone does not raise; its
   * output is logged only in unit-test mode.
   */
  private static void upTheEnvironment(@NotNull RubyDockerComposeExecutionData cmdData, @NotNull RemoteDockerRuntime dockerRuntime)
    throws RemoteSdkException {

    DockerComposeServiceClient serviceClient = DockerComposeServiceClient.getInstance(dockerRuntime);
    ComposeServiceUpCmd upCmd = serviceClient.upServicesCmd();

    Project project = cmdData.getProject();
    String projectPath = project != null? project.getBasePath() : null;
    if (projectPath != null) {
      // The project-side preparation step runs before compose up, and only when the project has a
      // base path.
      RubyDockerUtil.prepareRailsProjectToStart(projectPath);
    }

    try {
      fillDockerParameters(upCmd, cmdData);
      upCmd.withDetached(true);
      upCmd.withNoDeps(RubyDockerSettings.isNoDeps());
      // The Refs carry the output and any exception out of the lambdas, which can neither rethrow
      // checked exceptions nor assign local variables.
      Ref<ExecutionException> exception = new Ref<>(null);
      Ref<ProcessOutput> outputRef = new Ref<>();

      final Runnable upWithProgress = () ->
        ProgressManager.getInstance().runProcessWithProgressSynchronously(() -> {
          try {
            LOG.warn("Up the environment: " + upCmd.buildCommandLine(dockerRuntime).getCommandLineString());
            GeneralCommandLine commandLine = upCmd.buildCommandLine(dockerRuntime);
            // When an indicator exists, it shows the command line and is passed to runProcess so
            // the run follows that progress; otherwise the runner waits without one.
            ProgressIndicator indicator = ProgressManager.getInstance().getProgressIndicator();
            KillableColoredProcessHandler processHandler = new KillableColoredProcessHandler(commandLine);
            CapturingProcessRunner runner = new CapturingProcessRunner(processHandler);
            if (indicator != null) {
              String commandLineForLog = processHandler.getCommandLineForLog();
              indicator.setText(commandLineForLog);
              outputRef.set(runner.runProcess(indicator));
            }
            else {
              outputRef.set(runner.runProcess());
            }
          }
          catch (ExecutionException e) {
            LOG.warn("Fail to up the environment: " + e.getMessage());
            exception.set(e);
          }
          catch (IOException e) {
            exception.set(new ExecutionException(e));
          }
        }, RubyDockerBundle.message("ruby.docker.compose.up.project"), true, null, null);
      // invokeAndWait runs the cancellable modal progress on the event dispatch thread and blocks
      // the calling thread until compose up has finished.
      ApplicationManager.getApplication().invokeAndWait(upWithProgress);

      if (ApplicationManager.getApplication().isUnitTestMode() && !outputRef.isNull() && outputRef.get().getExitCode() != 0) {
        LOG.warn("Command 'docker-compose up' failed stdout: " + outputRef.get().getStdout());
        LOG.warn("Command 'docker-compose up' failed stderr: " + outputRef.get().getStderr());
      }
      if (!exception.isNull()) {
        throw exception.get();
      }
    }
    catch (ExecutionException e) {
      throw new RemoteSdkException(RubyDockerBundle.message("dialog.message.up.docker.compose.failed"), e);
    }
  }

  /**
   * Runs compose down for the connection's compose files under a modal progress that cannot be
   * cancelled. The command is built through DockerComposeCliUtil for the account rather than
   * through the service client. A nonzero exit code is logged as a warning; only an
   * ExecutionException from building or running the command becomes a RemoteSdkException.
   */
  private static void downTheEnvironment(@Nullable Project project,
                                         @NotNull RubyDockerComposeProcessConnectionData data,
                                         @NotNull RemoteDockerRuntime runtime) throws RemoteSdkException {
    Ref<ExecutionException> exceptionRef = new Ref<>();
    Ref<ProcessOutput> outputRef = new Ref<>();
    Runnable commandExecution = () -> {
      try {
        // Compose file paths are stored as strings and are converted to Path for the down command
        // builder.
        List<Path> composeFilePaths = ContainerUtil.map(data.getComposeFilePaths(), composeFilePath -> Path.of(composeFilePath));
        final var downCommandBuilder = DockerComposeCliUtil.buildDownCommand(data.getAccount()).withFiles(composeFilePaths);
        GeneralCommandLine commandLine = DockerComposeCliUtil.buildCommandLineBlocking(downCommandBuilder, runtime.getAccount());
        final var indicator = ProgressManager.getInstance().getProgressIndicator();
        KillableColoredProcessHandler processHandler = new KillableColoredProcessHandler(commandLine);
        CapturingProcessRunner runner = new CapturingProcessRunner(processHandler);
        if (indicator != null) {
          indicator.setText(processHandler.getCommandLineForLog());
          outputRef.set(runner.runProcess(indicator));
        }
        else {
          outputRef.set(runner.runProcess());
        }
      }
      catch (ExecutionException e) {
        exceptionRef.set(e);
      }
    };
    final var title = RubyDockerBundle.message("ruby.docker.compose.down.project");
    ProgressManager.getInstance().runProcessWithProgressSynchronously(commandExecution, title, false, project);

    if (!outputRef.isNull() && outputRef.get().getExitCode() != 0) {
      LOG.warn("Command 'docker-compose down' failed stdout: " + outputRef.get().getStdout());
      LOG.warn("Command 'docker-compose down' failed stderr: " + outputRef.get().getStderr());
    }

    if (!exceptionRef.isNull()) {
      throw new RemoteSdkException(RubyDockerBundle.message("dialog.message.down.docker.compose.failed"), exceptionRef.get());
    }
  }

  /**
   * Visits the connection type with a Docker Compose case. The callback fills the Ref when the SDK
   * connection is Docker Compose; if it is never called, the empty Ref leads to
   * IllegalArgumentException.
   */
  @NotNull
  public static DockerComposeCredentialsHolder getDockerComposeCredentialsHolder(@NotNull RubyRemoteSdkAdditionalData commonCredentials) {
    final Ref<DockerComposeCredentialsHolder> result = Ref.create();
    commonCredentials.switchOnConnectionType(new DockerComposeCredentialsCase() {
      @Override
      public void process(DockerComposeCredentialsHolder credentials) {
        result.set(credentials);
      }
    });
    if (result.isNull()) throw new IllegalArgumentException();
    return result.get();
  }

  /**
   * Builds the execution data used when none is attached to the command line. It includes
   * connection data from the SDK credentials, volume bindings from content roots, custom volumes
   * and the gems volume, the runtime's shared volume, the command type and the debug flag.
   */
  @NotNull
  public static RubyDockerComposeExecutionData buildExecutionData(@NotNull RubyCommandLine commandLine,
                                                                  @Nullable AbstractRubyRunConfiguration<?> config,
                                                                  @Nullable com.intellij.openapi.module.Module module,
                                                                  @NotNull RubyRemoteSdkAdditionalData sdkAdditionalData)
    throws IOException, ServerRuntimeException, RemoteSdkException {
    final var connectionData = new RubyDockerComposeProcessConnectionData(sdkAdditionalData, getDockerComposeCredentialsHolder(sdkAdditionalData));
    final RubyCommandLineData data = commandLine.getCommandLineData();
    Project project = RModuleUtil.getInstance().getProject(module);

    VolumesBuilder volumesBinds =
      DockerProcessUtil.setupVolumesBinds(null, getContainerSettings(project, module, sdkAdditionalData.getRunnerMappings(module)));
    RubyDockerProcessUtil.addCustomVolumes(commandLine, volumesBinds);
    // The gems volume is bound writable here (isReadOnly false).
    addRubyMineGemsVolume(volumesBinds, sdkAdditionalData, project, commandLine.getEnvironment(), connectionData, false);

    var runtime = RubyDockerProcessUtil.createDockerRuntime(connectionData.getAccount(), project);
    final var cmd = new RubyDockerComposeExecutionData(connectionData)
      .withProject(project)
      .withVolumeBindings(volumesBinds.build())
      .withSharedVolume(RubyDockerProcessUtil.getSharedVolume(runtime))
      .withCommandType(config == null ? RubyDockerSettings.getInternalCommandMode() : RubyDockerRunConfigurationSettings.getFrom(config).getDockerComposeCommandType())
      .withDebugMode(data != null && data.getUserData(RubyCommandLineData.DEBUG_GEM_HELPER_KEY) != null);
    // -T, which disables the pseudo-TTY, is added unless a PTY was requested and a run
    // configuration exists. For example, a PTY command line built without a configuration still
    // gets -T.
    return commandLine.isAllocatePty() && config != null ? cmd : cmd.withDockerCommandOptions(List.of("-T"));
  }

  /**
   * Returns without changes when the proprietary debugger mode is off or when no volume name can
   * be computed for the SDK. Otherwise it sets up the compose volume and binds it at
   * /opt/.rubymine_gems, the path that isRubyMineGemsDirectoryExists probes and the debug gem
   * installation uses.
   */
  public static void addRubyMineGemsVolume(@NotNull VolumesBuilder volumesBinds,
                                           @NotNull RubyRemoteSdkAdditionalData sdkAdditionalData,
                                           @Nullable Project project,
                                           @NotNull Map<String, String> environment,
                                           @NotNull RubyDockerComposeProcessConnectionData connectionData,
                                           boolean isReadOnly) throws RemoteSdkException {
    if (!RubyDockerVolumeUtil.isUsingProprietaryDebaseDebuggerInDocker()) {
      return;
    }
    LOG.debug("Creating RM gems volume for sdk: ", sdkAdditionalData);
    String volumeName = RubyDockerVolumeUtil.computeRubyMineGemsVolumeName(sdkAdditionalData);
    if (StringUtil.isEmpty(volumeName)) {
      LOG.debug("Cannot create RM gems volume for sdk: ", sdkAdditionalData);
      return;
    }
    RubyDockerVolumeUtil.setupDockerComposeVolume(volumeName, "/opt/.rubymine_gems", project, environment, connectionData);
    volumesBinds.addBoundVolume("/opt/.rubymine_gems", volumeName, isReadOnly);
  }

  /**
   * Skips SDKs that are not Docker Compose SDKs, cases where the debugger mode is off, and cases
   * without a computable volume name. Removal runs on a pooled thread, so this returns before the
   * volume is gone and reports no result or failure to the caller.
   */
  public static void removeRubyMineGemsVolume(@NotNull Sdk sdk,
                                              @Nullable Project project,
                                              @NotNull RubyDockerComposeProcessConnectionData data) {
    if (!RubyDockerComposeUtil.isRubyDockerComposeSDK(sdk) || !RubyDockerVolumeUtil.isUsingProprietaryDebaseDebuggerInDocker()) {
      return;
    }
    LOG.debug("Removing RM gems volume for sdk: ", sdk);
    String volumeName = RubyDockerVolumeUtil.computeRubyMineGemsVolumeName(RubyRemoteSdkAdditionalData.from(sdk));
    if (StringUtil.isEmpty(volumeName)) {
      LOG.debug("Cannot remove RM gems volume for sdk: ", sdk);
      return;
    }

    ApplicationManager.getApplication().executeOnPooledThread(() -> {
      RubyDockerVolumeUtil.removeDockerComposeVolumes(volumeName, project, data, true);
    });
  }

  /**
   * Rejects non-compose SDKs with IllegalArgumentException. With stateful execution, and when the
   * debugger gems are not all installed and up to date, the running environment may be taken down
   * after asking if its container lacks the gems directory; a later compose up can then create it
   * with the gems volume bound. It then finds or installs the gem, with /opt/.rubymine_gems given
   * for both path arguments.
   */
  @Nullable
  public static RubyDebugIdeGemHelper.BackendDebugGemType getOrInstallDebugIdeGemForDockerCompose(
    @Nullable com.intellij.openapi.module.Module module,
    @NotNull Sdk sdk) throws ExecutionException {
    if (!RubyDockerComposeUtil.isRubyDockerComposeSDK(sdk)) {
      LOG.warn("Failed to install debugger gems, because provided SDK is not for Docker Compose: " + sdk);
      throw new IllegalArgumentException("Docker Compose SDK is expected, but got: " + sdk);
    }

    if (RubyDockerSettings.isStatefulExecution()) {
      if (!RubyDebugIdeGemHelper.isAllDebuggerGemsInstalledAndUpToDate(module, sdk)) {
        final var project = RModuleUtil.getInstance().getProject(module);
        final var sdkData = RubyRemoteSdkAdditionalData.notNullFrom(sdk);
        final var connectionData = new RubyDockerComposeProcessConnectionData(sdkData, getDockerComposeCredentialsHolder(sdkData));
        RemoteDockerRuntime dockerRuntime = RubyDockerProcessUtil.createDockerRuntime(connectionData.getAccount(), project);
        downEnvironmentOnMissingRubyMineGemsVolume(project, connectionData, dockerRuntime);
      }
    }
    return RubyDebugIdeGemHelper.getOrInstallDebugIdeGem(module, sdk, "/opt/.rubymine_gems", false, "/opt/.rubymine_gems", true);
  }

  /**
   * Returns the container ports declared by the V2 services in the compose files of a Docker
   * runner's credentials, as IntRange values. A non-Docker runner, non-compose credentials, no
   * compose files, an unreadable configuration or a non-V2 configuration each give an empty list.
   */
  public static List<IntRange> getPortsFromConfigFiles(@NotNull RubyRunner runner) {
    if (!(runner instanceof RubyDockerRunner dockerRunner)) {
      return Collections.emptyList();
    }

    // Each step tolerates null, so a break anywhere in the runner, SDK data, credentials chain
    // ends with an empty file list and an early return.
    var additionalData = ObjectUtils.doIfNotNull(dockerRunner, RubyRemoteRunner::getSdkAdditionalData);
    var credentialsWrapper = ObjectUtils.doIfNotNull(additionalData, sdkData -> sdkData.connectionCredentials());
    var docker = ObjectUtils.tryCast(ObjectUtils.doIfNotNull(credentialsWrapper, wrapper -> wrapper.getCredentials()),
                                     DockerComposeCredentialsHolder.class);
    var composeFilesPath = ObjectUtils.coalesce(
      ObjectUtils.doIfNotNull(docker, (holder) -> holder.getComposeFilePaths()),
      Collections.<String>emptyList());
    if (docker == null || composeFilesPath.isEmpty()) {
      return Collections.emptyList();
    }

    DockerComposeConfiguration configuration;
    try {
      DockerCloudConfiguration cloudConfiguration = DockerUtils.getDockerCloudConfiguration(docker.getAccountName());
      configuration = DockerComposeFileConfigurationProvider.getInstance().getConfigFor(cloudConfiguration, composeFilesPath);
    }
    catch (IOException e) {
      LOG.info("Unable to determine open ports from the config files: " + String.join(", ", composeFilesPath));
      return Collections.emptyList();
    }

    if (configuration instanceof DockerComposeConfigurationV2 configurationV2) {
      // Only V2 service beans and ports with a defined value are kept. Services without ports and
      // ports without a container port are dropped by the null filters.
      return configurationV2.getServices()
        .values()
        .stream()
        .mapMulti(StreamUtil.select(DockerComposeServiceV2.class))
        .map(DockerComposeServiceBase::getPorts)
        .filter(Objects::nonNull)
        .flatMap(Collection::stream)
        .mapMulti(StreamUtil.select(DefinedDockerComposePort.class))
        .map(DefinedDockerComposePort::getValue)
        .map(DockerComposePort::getContainerPort)
        .filter(Objects::nonNull)
        .toList();
    }

    return Collections.emptyList();
  }

  /**
   * Does nothing when the proprietary debugger mode is off, when no service container exists, or
   * when the container already has /opt/.rubymine_gems. Otherwise it asks the user: yes takes the
   * environment down so it can be recreated, and no aborts with an ExecutionException.
   */
  private static void downEnvironmentOnMissingRubyMineGemsVolume(@Nullable Project project,
                                                                 @NotNull RubyDockerComposeProcessConnectionData connectionData,
                                                                 @NotNull RemoteDockerRuntime dockerRuntime) throws ExecutionException {
    if (!RubyDockerVolumeUtil.isUsingProprietaryDebaseDebuggerInDocker()) {
      return;
    }
    var container = getServiceContainer(connectionData, dockerRuntime);
    if (container != null && !isRubyMineGemsDirectoryExists(container, dockerRuntime)) {
      int answer = RubyUIUtil.showYesNoDialogFromEDT(project,
                                                     RubyDockerBundle.message("dialog.message.rm.gems.volume.missing"),
                                                     RBundle.message("gems.debugger.alert.title"), Messages.getQuestionIcon());
      if (answer == Messages.YES) {
        downTheEnvironment(project, connectionData, dockerRuntime);
      }
      else {
        throw new ExecutionException(RubyDockerBundle.message("dialog.message.debug.cannot.proceed.without.rm.gems.volume"));
      }
    }
  }

  private static boolean isRubyMineGemsDirectoryExists(@NotNull DockerAgentContainer container, @NotNull RemoteDockerRuntime dockerRuntime)
    throws RemoteSdkException {
    // Probes the mount path used by addRubyMineGemsVolume.
    return isPathExistsInContainer(container, dockerRuntime, "/opt/.rubymine_gems");
  }

  private static boolean isHelpersDirectoryExists(@NotNull DockerAgentContainer container, @NotNull RemoteDockerRuntime dockerRuntime)
    throws RemoteSdkException {
    // Probes the path where the staged helpers archive from checkDockerEnvironmentAndHelpers is
    // expected to land.
    return isPathExistsInContainer(container, dockerRuntime, "/opt/.rubymine_helpers/rb");
  }

  /**
   * Runs ls on the path inside the container and treats exit code 0 as present. Any other exit
   * code counts as missing. I/O and server errors are rethrown as RemoteSdkException.
   */
  private static boolean isPathExistsInContainer(@NotNull DockerAgentContainer container, @NotNull RemoteDockerRuntime dockerRuntime,
                                                 @NotNull String path)
    throws RemoteSdkException {
    try {
      RemoteDockerApplicationRuntime containerRuntime = RemoteDockerApplicationRuntime.create(dockerRuntime, container);
      ProcessOutput output = containerRuntime.exec("ls", path);
      return output.getExitCode() == 0;
    }
    catch (IOException | ServerRuntimeException e) {
      throw DockerUtil.propagateRemoteSdkException(e);
    }
  }
}
