/*
 * Runs Ruby processes and consoles inside Docker containers. Both start paths build connection
 * data from the SDK's Docker credentials, strip host-only environment variables and pass the
 * command line to RubyDockerProcessUtil together with the SDK's path mappings. createCommandLine
 * attaches the SDK and path mappings to the command line as user data, so the static getters can
 * read them back later. The debugger side picks free ports to forward in each direction. When
 * RubyDockerVolumeUtil reports the debase debugger-in-Docker mode, path mappings and gem root URLs
 * for a gem cache under /opt/.rubymine_gems are added. For child processes, extra ports are
 * reserved by scanning downward from 65535.
 */
package com.intellij.docker.remote.ruby;

import com.intellij.docker.DockerCloudConfiguration;
import com.intellij.docker.remote.DockerComposeCredentialsHolder;
import com.intellij.docker.remote.DockerCredentialsHolder;
import com.intellij.docker.remote.DockerProcessUtil;
import com.intellij.docker.remote.ruby.compose.RubyDockerComposeRunner;
import com.intellij.docker.utils.DockerNetworkUtil;
import com.intellij.docker.utils.DockerUtils;
import com.intellij.execution.ExecutionException;
import com.intellij.execution.process.ProcessHandler;
import com.intellij.openapi.diagnostic.Logger;
import com.intellij.openapi.module.Module;
import com.intellij.openapi.projectRoots.Sdk;
import com.intellij.openapi.util.Key;
import com.intellij.openapi.util.Pair;
import com.intellij.openapi.util.io.FileUtil;
import com.intellij.openapi.util.registry.Registry;
import com.intellij.remote.RemoteConnectionCredentialsWrapper;
import com.intellij.util.ObjectUtils;
import com.intellij.util.PathMappingSettings;
import com.intellij.util.containers.ContainerUtil;
import com.intellij.util.net.NetUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.StringJoiner;
import java.util.stream.Stream;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.jetbrains.plugins.ruby.RBundle;
import org.jetbrains.plugins.ruby.remote.RubyRemoteSdkAdditionalData;
import org.jetbrains.plugins.ruby.remote.impl.RubyRemoteRunner;
import org.jetbrains.plugins.ruby.remote.impl.RubyRemoteSdkConfigurator;
import org.jetbrains.plugins.ruby.ruby.run.PortForwarding;
import org.jetbrains.plugins.ruby.ruby.run.RubyCommandLine;
import org.jetbrains.plugins.ruby.ruby.run.configuration.RubyCommandLineData;
import org.jetbrains.plugins.ruby.ruby.run.configuration.RunConfigurationUtil;
import org.jetbrains.plugins.ruby.ruby.run.context.RubyRunnerExecutionContext;
import org.jetbrains.plugins.ruby.utils.VirtualFileUtil;

public class RubyDockerRunner extends RubyRemoteRunner {
  private static final Logger LOG = Logger.getInstance(RubyDockerRunner.class);
  /**
   * Key under which createCommandLine stores the context's path mappings;
   * getCommandLinePathMapping reads it back.
   */
  private static final Key<PathMappingSettings> PATH_MAPPING_SETTINGS_KEY =
    new Key<>("PATH_MAPPING_SETTINGS_KEY");
  /**
   * Key under which createCommandLine stores the context's Ruby SDK; getCommandLineSdk reads it
   * back.
   */
  private static final Key<Sdk> RUBY_DOCKER_SDK_KEY =
    new Key<>("RUBY_DOCKER_SDK_KEY");
  /**
   * Environment variable set to "true" by configureExtraPortsForMultiProcess.
   */
  private static final @NotNull String DOCKER_CONTAINER_ENVIRONMENT = "DOCKER_CONTAINER_ENVIRONMENT";
  /**
   * Environment variable that receives the ';'-joined list of extra forwarded ports.
   */
  private static final @NotNull String DOCKER_EXTRA_DEBUGGER_PORTS = "DOCKER_EXTRA_DEBUGGER_PORTS";
  /**
   * Upper and lower bounds of the downward scan for extra ports; ports below 1024 are never
   * chosen.
   */
  private static final int MAX_PORT_NUMBER = 65535;
  private static final int MIN_PORT_NUMBER = 1024;
  /**
   * Registry key whose integer value caps how many extra ports configureExtraPortsForMultiProcess
   * reserves.
   */
  private static final @NotNull String RUBY_DOCKER_DEBUGGER_MAX_CHILD_PRECESSES = "ruby.docker.debugger.max.supported.child.processes";

  protected RubyDockerRunner(@NotNull RubyRemoteSdkAdditionalData data, @Nullable Module module) {
    super(data, module);
  }

  @Override
  protected @NotNull ProcessHandler createProcessHandlerInner(@NotNull RubyCommandLine commandLine, @Nullable String runnerId)
    throws ExecutionException {
    DockerCredentialsHolder credentialsHolder = DockerProcessUtil.getDockerCredentialsHolder(myData);
    RubyDockerProcessConnectionData connectionData = new RubyDockerProcessConnectionData(myData, credentialsHolder);
    // The environment must be cleaned before the process starts, otherwise the host's PATH would
    // be passed into the container.
    fixEnvironmentVariables(commandLine);
    return RubyDockerProcessUtil.startDockerProcess(myModule, connectionData, commandLine, myData.getPathMappings());
  }

  @Override
  protected @NotNull ProcessHandler createConsoleProcessHandlerInner(@NotNull RubyCommandLine commandLine) throws ExecutionException {
    DockerCredentialsHolder credentialsHolder = DockerProcessUtil.getDockerCredentialsHolder(myData);
    RubyDockerProcessConnectionData connectionData = new RubyDockerProcessConnectionData(myData, credentialsHolder);
    fixEnvironmentVariables(commandLine);
    return RubyDockerProcessUtil.startDockerConsole(myModule, connectionData, commandLine, myData.getPathMappings());
  }

  @Override
  public @NotNull RubyCommandLine createCommandLine(@NotNull RubyRunnerExecutionContext context) {
    // The base runner builds the command line; the Docker-specific data is attached afterwards so
    // it travels with that object.
    RubyCommandLine commandLine = super.createCommandLine(context);
    commandLine.putUserData(RUBY_DOCKER_SDK_KEY, context.getRubySdk());
    commandLine.putUserData(PATH_MAPPING_SETTINGS_KEY, context.getPathMappings());
    commandLine.putUserData(RubyCommandLineData.RACK_SERVER_HOST_KEY, DOCKER_SERVER_LOCALHOST);
    return commandLine;
  }

  @Override
  public @NotNull Pair<PortForwarding, PortForwarding> getDebuggerForwardings() throws ExecutionException {
    try {
      // Two distinct free local ports: the first is forwarded remote-to-local, the second
      // local-to-remote, each using the same number on both ends.
      int[] ports = NetUtils.findAvailableSocketPorts(2);

      DockerCloudConfiguration cloudConfiguration = getDockerCloudConfiguration();
      // With a Docker cloud configuration the dispatcher connects through that configuration's
      // network interface; without one it falls back to the bind address.
      String dispatcherHost = cloudConfiguration != null
                              ? DockerNetworkUtil.getDockerNetworkInterface(cloudConfiguration)
                              : DOCKER_SERVER_LOCALHOST;

      return Pair.create(PortForwarding.remoteToLocal(DOCKER_SERVER_LOCALHOST, ports[0], ports[0]),
                         PortForwarding.localToRemote(dispatcherHost, ports[1], ports[1]));
    }
    catch (IOException e) {
      // A failed port search is logged and rethrown as an ExecutionException carrying a
      // user-facing message.
      LOG.error("Can not find ports to bind", e);
      throw new ExecutionException(RBundle.message("ruby.debugger.cannot.find.free.port"));
    }
  }

  protected static final String DOCKER_SERVER_LOCALHOST = System.getProperty("ruby.docker.server.localhost.ip.address", "0.0.0.0");

  protected static void fixEnvironmentVariables(@NotNull RubyCommandLine commandLine) {
    // drop PATH and variables that can't be passed to the container
    Map<String, String> environmentVariables = commandLine.getEnvironment();
    // The map is the command line's own environment, so removing entries changes what the started
    // process receives.
    environmentVariables.remove("PATH");
    DockerProcessUtil.removeIncorrectVariables(environmentVariables);
  }

  /**
   * Returns null when the command line is null or was not built by createCommandLine, since then
   * the key was never set.
   */
  public static @Nullable PathMappingSettings getCommandLinePathMapping(@Nullable RubyCommandLine commandLine) {
    return commandLine != null ? commandLine.getUserData(RubyDockerRunner.PATH_MAPPING_SETTINGS_KEY) : null;
  }

  public static @Nullable Sdk getCommandLineSdk(@Nullable RubyCommandLine commandLine) {
    return commandLine != null ? commandLine.getUserData(RubyDockerRunner.RUBY_DOCKER_SDK_KEY) : null;
  }

  @Override
  public @Nullable PathMappingSettings customizePathMappings(@Nullable PathMappingSettings mappings) {
    // Null stays null; when the debugger mode is off, the caller's own instance is returned
    // unchanged.
    if (mappings == null) return null;
    if (!RubyDockerVolumeUtil.isUsingProprietaryDebaseDebuggerInDocker()) return mappings;

    LOG.debug("Before adding custom mappings: ", mappings);
    // Copies the mappings so the caller's settings object is not modified.
    PathMappingSettings newMappings = new PathMappingSettings();
    newMappings.addAll(mappings);

    String sdkCacheRoot = RubyRemoteSdkAdditionalData.getLocalGemsRootPath(getSdkAdditionalData());
    for (String subdir : RubyRemoteSdkConfigurator.GEM_MAPPING_SUBDIRS) {
      // Example: for subdir "gems" the remote path is "/opt/.rubymine_gems/gems", and with cache
      // root "/cache" the local path is "/cache/opt/.rubymine_gems/gems" in the system's separator
      // style.
      String remoteBinaryPath = FileUtil.toSystemIndependentName(FileUtil.join("/opt/.rubymine_gems", subdir));
      String localBinaryPath = FileUtil.toSystemDependentName(sdkCacheRoot + remoteBinaryPath);
      newMappings.addMappingCheckUnique(localBinaryPath, remoteBinaryPath);
    }
    LOG.debug("After custom mappings added: ", newMappings);
    return newMappings;
  }

  @Override
  public @Nullable List<String> customizeGemsRootUrls(@Nullable List<String> gemUrls) {
    if (gemUrls == null) return null;
    if (!RubyDockerVolumeUtil.isUsingProprietaryDebaseDebuggerInDocker()) return gemUrls;

    LOG.debug("Before adding custom gem root urls: ", gemUrls);
    String sdkCacheRoot = RubyRemoteSdkAdditionalData.getLocalGemsRootPath(getSdkAdditionalData());
    String remoteBinaryPath = FileUtil.toSystemIndependentName(FileUtil.join("/opt/.rubymine_gems", "gems"));
    String localBinaryPath = FileUtil.toSystemDependentName(sdkCacheRoot + remoteBinaryPath);
    // Returns a new list: the original URLs first, followed by one local URL for the cached gems
    // directory.
    List<String> newGemUrls = ContainerUtil.concat(gemUrls, List.of(VirtualFileUtil.constructLocalUrl(localBinaryPath)));

    LOG.debug("After custom gem root urls added: ", newGemUrls);
    return newGemUrls;
  }

  /**
   * Marks the environment as running in a Docker container and forwards a set of extra ports, so that a debugger
   * can attach to child processes forked inside the container. Ports are taken from the top of the port range downwards,
   * skipping ports that are in use, ports that are already forwarded and system ports below 1024.
   * The chosen ports are passed to the process as a ';'-separated list.
   */
  @Override
  public void configureExtraPortsForMultiProcess(@NotNull RubyCommandLineData data, @NotNull Map<String, String> environment) {
    // tells the process that it runs inside a Docker container
    environment.put(DOCKER_CONTAINER_ENVIRONMENT, "true");

    // forward extra ports, avoid duplicate ports with already forwarded ports and with system ports
    Collection<PortForwarding> portForwardings = data.getUserData(RubyCommandLineData.PORT_FORWARDING_KEY);
    // A missing forwarding list is treated as empty, so only in-use and system ports are skipped.
    if (portForwardings == null) {
      portForwardings = List.of();
    }
    // Both the local and the remote port of every existing forwarding are excluded, so a new
    // forwarding never reuses either side.
    Collection<Integer> forwardedPorts = portForwardings.stream()
      .flatMap(it -> Stream.of(it.getLocalPort(), it.getRemotePort()))
      .distinct().toList();

    int maxExtraPorts = Registry.intValue(RUBY_DOCKER_DEBUGGER_MAX_CHILD_PRECESSES);
    List<Integer> extraPorts = new ArrayList<>();
    int currentPort = MAX_PORT_NUMBER;
    // The scan ends once the cap is reached or it drops below 1024. With a cap of 2 and port 65535
    // occupied, it picks 65534 and 65533. A cap of 0 reserves nothing.
    while (extraPorts.size() < maxExtraPorts && currentPort >= MIN_PORT_NUMBER) {
      // A port counts as free when a connection to it on the local host fails.
      if (!NetUtils.canConnectToSocket(NetUtils.getLocalHostString(), currentPort) &&
          !forwardedPorts.contains(currentPort)) {
        extraPorts.add(currentPort);
      }
      currentPort--;
    }
    LOG.info("Forwarded " + extraPorts.size() + " extra ports: " + extraPorts);

    StringJoiner stringJoiner = new StringJoiner(";");
    for (Integer port : extraPorts) {
      // Each extra port is forwarded remote-to-local on the same number and recorded in the run
      // data.
      RunConfigurationUtil.addPortForwarding(data, PortForwarding.remoteToLocal("localhost", port, port));
      stringJoiner.add(port.toString());
    }
    // For example "65534;65533"; the value is an empty string when no port was found.
    environment.put(DOCKER_EXTRA_DEBUGGER_PORTS, stringJoiner.toString());
  }

  protected @Nullable DockerCloudConfiguration getDockerCloudConfiguration() {
    // The wrapper is null when there is no SDK additional data, which leads to a null result
    // below.
    RemoteConnectionCredentialsWrapper wrapper = ObjectUtils.doIfNotNull(getSdkAdditionalData(), ev -> ev.connectionCredentials());
    // A compose runner first looks for compose credentials; if the credentials are not of that
    // type, it falls through to the plain Docker credentials check.
    if (this instanceof RubyDockerComposeRunner) {
      DockerComposeCredentialsHolder composeCredentialsHolder =
        ObjectUtils.tryCast(ObjectUtils.doIfNotNull(wrapper, RemoteConnectionCredentialsWrapper::getCredentials),
                            DockerComposeCredentialsHolder.class);
      if (composeCredentialsHolder != null) {
        return DockerUtils.getDockerCloudConfiguration(composeCredentialsHolder.getAccountName());
      }
    }
    DockerCredentialsHolder dockerCredentialsHolder =
      ObjectUtils.tryCast(ObjectUtils.doIfNotNull(wrapper, RemoteConnectionCredentialsWrapper::getCredentials),
                          DockerCredentialsHolder.class);
    if (dockerCredentialsHolder != null) {
      return DockerUtils.getDockerCloudConfiguration(dockerCredentialsHolder.getAccountName());
    }
    // Reached when the credentials are neither kind; getDebuggerForwardings then uses
    // DOCKER_SERVER_LOCALHOST as the dispatcher host.
    return null;
  }
}
