/*
 * Covers how Ruby runs are prepared for a Docker container. Port forwardings become port bindings
 * and custom volumes are mounted. When a system property turns the gems volume on, path mappings
 * and gem URLs are extended. PATH is removed from the environment, debugger ports are chosen, and
 * SDK configurators are resolved through the loaded host. Tests that set a system property clear
 * it in finally, so later tests see it unset.
 */
package com.intellij.docker.remote.ruby;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.intellij.docker.agent.settings.DockerPortBinding;
import com.intellij.docker.agent.settings.DockerVolumeBinding;
import com.intellij.docker.remote.DockerComposeCredentialsHolder;
import com.intellij.docker.remote.DockerCredentialsHolder;
import com.intellij.docker.remote.ruby.compose.RubyDockerRebuildQuickfix;
import com.intellij.docker.remote.run.common.VolumesBuilder;
import com.intellij.execution.configurations.GeneralCommandLine;
import com.intellij.ide.plugins.HostLoader;
import com.intellij.openapi.util.Pair;
import com.intellij.remote.RemoteSdkException;
import com.intellij.util.PathMappingSettings;
import java.lang.reflect.Method;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.jetbrains.plugins.ruby.remote.RubyRemoteSdkAdditionalData;
import org.jetbrains.plugins.ruby.ruby.run.PortForwarding;
import org.jetbrains.plugins.ruby.ruby.run.RubyCommandLine;
import org.jetbrains.plugins.ruby.ruby.run.configuration.RubyCommandLineData;
import org.jetbrains.plugins.ruby.ruby.sdk.RubySdkConfigurator;
import org.junit.jupiter.api.Test;

class RubyDockerRunnerTest {
  /**
   * System property that turns gems-volume handling on; when it is unset, the handling is off.
   */
  private static final String GEMS_VOLUME = "ruby.docker.debugger.gems.volume";
  /**
   * The third argument, /cache, is the local prefix under which the container's gem paths appear
   * in the mappings checked below.
   */
  private final RubyRemoteSdkAdditionalData data =
    new RubyRemoteSdkAdditionalData("/usr/local/bin/ruby", "/opt/helpers", "/cache", new DockerCredentialsHolder("local", "app:latest"));

  @Test
  @SuppressWarnings("unchecked")
  void remoteToLocalForwardingsBecomePortBindings() throws Exception {
    // createPortBindings is private, so it is reached by reflection; invoking it with a null
    // receiver works because it is static.
    Method create = RubyDockerProcessUtil.class.getDeclaredMethod("createPortBindings", java.util.Collection.class);
    create.setAccessible(true);
    List<DockerPortBinding> bindings = (List<DockerPortBinding>)create.invoke(null, List.of(
      PortForwarding.remoteToLocal("localhost", 8080, 3000), PortForwarding.localToRemote("localhost", 9000, 9001)));
    assertEquals(1, bindings.size());
    assertEquals(3000, bindings.get(0).getContainerPort());
    assertEquals(8080, bindings.get(0).getHostPort());
    assertEquals(RubyDockerProcessUtil.PORT_BINDING_HOST_IP, bindings.get(0).getHostIp());
  }

  @Test
  void customVolumesAreBoundHostToContainer() {
    GeneralCommandLine commandLine = new GeneralCommandLine();
    // The map key is the container path and the value the host path, as the assertions below show.
    commandLine.putUserData(RubyDockerUtil.CUSTOM_VOLUMES_KEY, Map.of("/app", "/home/dev/app"));
    VolumesBuilder volumes = VolumesBuilder.builder();
    RubyDockerProcessUtil.addCustomVolumes(commandLine, volumes);
    DockerVolumeBinding binding = volumes.build()[0];
    assertEquals("/app", binding.getContainerPath());
    assertEquals("/home/dev/app", binding.getHostPath());
  }

  @Test
  void pathMappingsAndGemUrlsAreRewrittenUnderTheGemsVolumeOnlyWhenItIsUsed() {
    RubyDockerRunner runner = new RubyDockerRunner(data, null);
    PathMappingSettings mappings = new PathMappingSettings();
    mappings.addMapping("/home/dev/app", "/app");
    // With the property unset, the same mappings object comes back untouched.
    assertSame(mappings, runner.customizePathMappings(mappings));
    System.setProperty(GEMS_VOLUME, "true");
    try {
      // Calling customizePathMappings twice still gives three gem entries, so the second pass adds
      // none. Each entry maps /cache plus the container path to that container path.
      PathMappingSettings customized = runner.customizePathMappings(runner.customizePathMappings(mappings));
      assertEquals("[/home/dev/app=/app, /cache/opt/.rubymine_gems/gems=/opt/.rubymine_gems/gems, "
                   + "/cache/opt/.rubymine_gems/specifications=/opt/.rubymine_gems/specifications, "
                   + "/cache/opt/.rubymine_gems/bin=/opt/.rubymine_gems/bin]", customized.toString());
      // The input still has its single mapping, so the gem entries went into a new settings
      // object.
      assertEquals(1, mappings.getPathMappings().size());
      // Gem root URLs keep the original entries and add the cache-prefixed gems directory after
      // them.
      assertEquals(List.of("file:///gems", "file:///cache/opt/.rubymine_gems/gems"), runner.customizeGemsRootUrls(List.of("file:///gems")));
    }
    finally {
      System.clearProperty(GEMS_VOLUME);
    }
  }

  @Test
  void pathIsDroppedFromTheEnvironment() {
    RubyCommandLine commandLine = new RubyCommandLine(null, false);
    commandLine.getEnvironment().putAll(Map.of("PATH", "/usr/bin", "RAILS_ENV", "test"));
    RubyDockerRunner.fixEnvironmentVariables(commandLine);
    // Only PATH is removed; other variables such as RAILS_ENV are kept.
    assertEquals(Map.of("RAILS_ENV", "test"), commandLine.getEnvironment());
  }

  @Test
  void debuggerGetsTwoFreePortsAndChildProcessesGetExtraPortsFromTheTop() throws Exception {
    RubyDockerRunner runner = new RubyDockerRunner(data, null);
    // The first forwarding is remote-to-local with the same port on both sides; the second is
    // local-to-remote on a different local port.
    Pair<PortForwarding, PortForwarding> ports = runner.getDebuggerForwardings();
    assertEquals(PortForwarding.Direction.REMOTE_TO_LOCAL, ports.first.getDirection());
    assertEquals(PortForwarding.Direction.LOCAL_TO_REMOTE, ports.second.getDirection());
    assertEquals(ports.first.getLocalPort(), ports.first.getRemotePort());
    assertNotEquals(ports.first.getLocalPort(), ports.second.getLocalPort());

    // Caps child processes at two, so two extra debugger ports are expected.
    System.setProperty("ruby.docker.debugger.max.supported.child.processes", "2");
    try {
      RubyCommandLineData commandLineData = new RubyCommandLineData();
      // With 65535 already forwarded, the extra ports come out as 65534 and then 65533, counting
      // down from the top, and are joined with semicolons.
      commandLineData.putUserData(RubyCommandLineData.PORT_FORWARDING_KEY, List.of(PortForwarding.remoteToLocal("localhost", 65535, 65535)));
      Map<String, String> environment = new HashMap<>();
      runner.configureExtraPortsForMultiProcess(commandLineData, environment);
      // The environment also gets a flag saying the process runs in a Docker container.
      assertEquals(Map.of("DOCKER_CONTAINER_ENVIRONMENT", "true", "DOCKER_EXTRA_DEBUGGER_PORTS", "65534;65533"), environment);
      // One forwarding per extra port is appended to the existing one, which makes three.
      assertEquals(3, commandLineData.getUserData(RubyCommandLineData.PORT_FORWARDING_KEY).size());
    }
    finally {
      System.clearProperty("ruby.docker.debugger.max.supported.child.processes");
    }
  }

  @Test
  void registeredConfiguratorsPickTheSdkAndDockerOffersARebuild() throws Exception {
    // Loading the host registers the configurators that RubySdkConfigurator.from then selects by
    // the kind of credentials in the SDK data.
    new HostLoader(Path.of(".")).load();
    RubySdkConfigurator<?> docker = RubySdkConfigurator.from(data);
    assertInstanceOf(RubyDockerSdkConfigurator.class, docker);
    // The first bundle-install quick fix for an image-based SDK rebuilds the image with "docker
    // build ." in the current directory.
    RubyDockerRebuildQuickfix rebuild = assertInstanceOf(RubyDockerRebuildQuickfix.class, docker.getBundleInstallQuickFixes(null, null).get(0));
    assertEquals(List.of("docker", "build", "."), rebuild.getCommand());

    RubyRemoteSdkAdditionalData compose = new RubyRemoteSdkAdditionalData("/usr/bin/ruby", "/opt/helpers", "/cache",
                                                                          new DockerComposeCredentialsHolder("local", List.of("compose.yml"), "web"));
    // Compose credentials also lead to a runner that is a RubyDockerRunner, possibly a subtype of
    // it.
    assertTrue(RubySdkConfigurator.from(compose).buildRunner(compose, null) instanceof RubyDockerRunner);
  }

  @Test
  void dockerProcessesFailAsRemoteSdkErrorsWithoutDocker() {
    RubyDockerRunner runner = new RubyDockerRunner(data, null);
    // With no Docker available here, creating the process fails with RemoteSdkException rather
    // than another exception type.
    assertThrows(RemoteSdkException.class, () -> runner.createProcessHandlerInner(new RubyCommandLine(runner, false), null));
  }
}
