/*
 * Checks the helpers that turn a Ruby command line into a docker compose exec. The tests cover
 * when -T is added, how the remote command is built around a working directory, which port
 * forwardings are published, and how failures surface. The SDK data targets the web service from
 * compose.yml. Remote commands are captured by overriding withCommand on an exec command object.
 */
package com.intellij.docker.remote.ruby.compose;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.intellij.docker.agent.compose.beans.DockerComposePort;
import com.intellij.docker.compose.service.commands.ComposeServiceExecCmd;
import com.intellij.docker.remote.DockerComposeCredentialsHolder;
import com.intellij.docker.remote.ruby.RubyDockerProcessUtil;
import com.intellij.docker.remoteRunRuntime.RemoteDockerRuntime;
import com.intellij.remote.RemoteSdkException;
import java.util.List;
import java.util.Map;
import org.jetbrains.plugins.ruby.remote.RubyRemoteSdkAdditionalData;
import org.jetbrains.plugins.ruby.ruby.run.PortForwarding;
import org.jetbrains.plugins.ruby.ruby.run.RubyCommandLine;
import org.jetbrains.plugins.ruby.ruby.run.configuration.AbstractRubyRunConfiguration;
import org.jetbrains.plugins.ruby.ruby.run.configuration.RubyCommandLineData;
import org.junit.jupiter.api.Test;

class RubyDockerComposeProcessUtilTest {
  private final RubyRemoteSdkAdditionalData data =
    new RubyRemoteSdkAdditionalData("/usr/bin/ruby", "/opt/helpers", "/cache", new DockerComposeCredentialsHolder("local", List.of("compose.yml"), "web"));

  @Test
  void internalCommandsAndRunsWithoutPtyGetMinusT() throws Exception {
    // An empty anonymous subclass gives a non-null run configuration with default settings.
    AbstractRubyRunConfiguration<?> config = new AbstractRubyRunConfiguration<Object>() { };
    // -T, which tells compose exec not to allocate a pseudo-terminal, is added when the command
    // line's second constructor argument is false or when no run configuration is given. Only true
    // together with a configuration gets no options.
    assertEquals(List.of("-T"), options(new RubyCommandLine(null, false), config));
    assertEquals(List.of("-T"), options(new RubyCommandLine(null, true), null));
    assertEquals(List.of(), options(new RubyCommandLine(null, true), config));
  }

  private List<String> options(RubyCommandLine commandLine, AbstractRubyRunConfiguration<?> config) throws Exception {
    return RubyDockerComposeProcessUtil.buildExecutionData(commandLine, config, null, data).getDockerCommandOptions();
  }

  @Test
  void execWithAWorkingDirectoryFallsBackToCdWhenComposeIsNotKnownToSetIt() throws Exception {
    // A runtime created from nulls; with it, a working directory is applied by a cd prefix, as the
    // second assertion shows.
    RemoteDockerRuntime runtime = RemoteDockerRuntime.create(null, null);
    RubyDockerComposeExecutionData cmdData = new RubyDockerComposeExecutionData(null)
      .withRemoteCommand(new String[]{"rake", "test"}).withEnvironment(Map.of());
    // Without a working directory, the command is passed on unchanged.
    assertArrayEquals(new String[]{"rake", "test"}, command(cmdData, runtime));
    // With a working directory, cd /app and && come before the command, all as separate arguments.
    assertArrayEquals(new String[]{"cd", "/app", "&&", "rake", "test"}, command(cmdData.withRemoteWorkingDir("/app"), runtime));
  }

  private static String[] command(RubyDockerComposeExecutionData cmdData, RemoteDockerRuntime runtime) throws Exception {
    // A one-element array lets the anonymous class below store the captured command so the method
    // can return it.
    String[][] command = new String[1][];
    ComposeServiceExecCmd exec = new ComposeServiceExecCmd() {
      // Only withCommand is overridden, so the test captures exactly the arguments
      // fillCommandLineParameters passes for the command.
      @Override
      public ComposeServiceExecCmd withCommand(String... given) {
        command[0] = given;
        return this;
      }
    };
    RubyDockerComposeProcessUtil.fillCommandLineParameters(exec, cmdData, runtime);
    return command[0];
  }

  @Test
  void onlyRemoteToLocalForwardingsArePublished() {
    RubyCommandLineData commandLineData = new RubyCommandLineData();
    commandLineData.putUserData(RubyCommandLineData.PORT_FORWARDING_KEY, List.of(
      PortForwarding.remoteToLocal("localhost", 8080, 3000), PortForwarding.localToRemote("localhost", 9000, 9000)));
    // The remote-to-local forwarding is published with the shared host IP, local port 8080 first
    // and remote port 3000 second; the local-to-remote one is dropped.
    assertEquals(List.of(new DockerComposePort(RubyDockerProcessUtil.PORT_BINDING_HOST_IP, 8080, 3000)),
                 RubyDockerComposeProcessUtil.getPorts(commandLineData));
    // Null command line data gives an empty list rather than an error.
    assertEquals(List.of(), RubyDockerComposeProcessUtil.getPorts(null));
  }

  @Test
  void composeProcessesFailAsRemoteSdkErrorsWithoutDocker() {
    RubyDockerComposeRunner runner = new RubyDockerComposeRunner(data, null);
    // Compose runs fail the same way as plain Docker runs, with RemoteSdkException.
    assertThrows(RemoteSdkException.class, () -> runner.createProcessHandlerInner(new RubyCommandLine(runner, false), null));
  }
}
