/*
 * Runs Ruby commands, consoles and debugger sessions through Docker Compose on top of the shared
 * Docker runner. Both process methods adjust the command line's environment, then pass it with the
 * SDK path mappings to the compose process helper. The debugger method picks two free local ports
 * that avoid every port range read from the compose config files, retrying a bounded number of
 * times.
 */
package com.intellij.docker.remote.ruby.compose;

import com.intellij.docker.DockerCloudConfiguration;
import com.intellij.docker.remote.ruby.RubyDockerRunner;
import com.intellij.docker.utils.DockerNetworkUtil;
import com.intellij.execution.ExecutionException;
import com.intellij.execution.process.ProcessHandler;
import com.intellij.openapi.diagnostic.Logger;
import com.intellij.openapi.module.Module;
import com.intellij.openapi.util.Pair;
import com.intellij.util.containers.ContainerUtil;
import com.intellij.util.net.NetUtils;

import java.io.IOException;
import java.util.List;

import kotlin.ranges.IntRange;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.jetbrains.plugins.ruby.RBundle;
import org.jetbrains.plugins.ruby.remote.RubyRemoteSdkAdditionalData;
import org.jetbrains.plugins.ruby.ruby.run.PortForwarding;
import org.jetbrains.plugins.ruby.ruby.run.RubyCommandLine;

public final class RubyDockerComposeRunner extends RubyDockerRunner {
  private static final Logger LOG = Logger.getInstance(RubyDockerComposeRunner.class);
  /**
   * Caps the retries in getDebuggerForwardings; each retry draws a new port pair and re-reads the
   * config ranges.
   */
  private static final int ATTEMPTS_TO_FIND_PORTS = 10;

  RubyDockerComposeRunner(@NotNull RubyRemoteSdkAdditionalData data, @Nullable Module module) {
    super(data, module);
  }

  @Override
  protected @NotNull ProcessHandler createProcessHandlerInner(@NotNull RubyCommandLine commandLine,
                                                              @Nullable String runnerId)
    throws ExecutionException {

    // The environment is adjusted before the command line goes to the helper that starts the
    // compose process.
    fixEnvironmentVariables(commandLine);

    return RubyDockerComposeProcessUtil.startDockerComposeProcess(commandLine, myData.getPathMappings());
  }

  @Override
  protected @NotNull ProcessHandler createConsoleProcessHandlerInner(@NotNull RubyCommandLine commandLine) throws ExecutionException {
    fixEnvironmentVariables(commandLine);
    return RubyDockerComposeProcessUtil.startDockerComposeConsole(commandLine, myData.getPathMappings());
  }

  @Override
  public @NotNull Pair<PortForwarding, PortForwarding> getDebuggerForwardings() throws ExecutionException {
    try {
      for (int i = 0; i < ATTEMPTS_TO_FIND_PORTS; i++) {
        int[] debuggerPorts = NetUtils.findAvailableSocketPorts(2);
        List<IntRange> ranges = RubyDockerComposeProcessUtil.getPortsFromConfigFiles(this);
        // A pair is rejected if either port falls in any range; for a range 1234..1240, ports 1235
        // and 50001 are rejected and a new pair is drawn.
        if (!ContainerUtil.exists(ranges, range -> range.contains(debuggerPorts[0]) || range.contains(debuggerPorts[1]))) {
          final DockerCloudConfiguration cloudConfiguration = getDockerCloudConfiguration();
          // Without a cloud configuration the dispatcher side falls back to the local Docker host
          // name.
          final String dispatcherHost = cloudConfiguration != null ?
                                        DockerNetworkUtil.getDockerNetworkInterface(cloudConfiguration) :
                                        DOCKER_SERVER_LOCALHOST;
          // Each port keeps the same number on both ends; the first forwards remote to local, the
          // second local to the dispatcher host.
          return Pair.create(
            PortForwarding.remoteToLocal(DOCKER_SERVER_LOCALHOST, debuggerPorts[0], debuggerPorts[0]),
            PortForwarding.localToRemote(dispatcherHost, debuggerPorts[1], debuggerPorts[1])
          );
        }
      }
      // Running out of attempts and an IOException are both only logged, then fall through to the
      // ExecutionException below.
      LOG.error("Cannot find ports to bind after " + ATTEMPTS_TO_FIND_PORTS + " attempts.");
    }
    catch (IOException e) {
      LOG.error("Can not find ports to bind", e);
    }

    throw new ExecutionException(RBundle.message("ruby.debugger.cannot.find.free.port"));
  }
}
