// Stand-in for the Ruby plugin's SDK, run and gem model: only the members this program calls.
package org.jetbrains.plugins.ruby.remote.impl;

import com.intellij.execution.ExecutionException;
import com.intellij.execution.process.ProcessHandler;
import com.intellij.openapi.module.Module;
import com.intellij.openapi.util.Pair;
import com.intellij.util.PathMappingSettings;
import java.util.List;
import java.util.Map;
import org.jetbrains.plugins.ruby.remote.RubyRemoteSdkAdditionalData;
import org.jetbrains.plugins.ruby.ruby.run.PortForwarding;
import org.jetbrains.plugins.ruby.ruby.run.RubyAbstractRunner;
import org.jetbrains.plugins.ruby.ruby.run.RubyCommandLine;
import org.jetbrains.plugins.ruby.ruby.run.configuration.RubyCommandLineData;
import org.jetbrains.plugins.ruby.ruby.run.context.RubyRunnerExecutionContext;

/**
 * Keeps the SDK data and module it was built with. The mapping and gem-root hooks return their
 * input unchanged, and the debugger forwardings are null.
 */
public abstract class RubyRemoteRunner extends RubyAbstractRunner {
  protected final RubyRemoteSdkAdditionalData myData;
  protected final Module myModule;

  protected RubyRemoteRunner(RubyRemoteSdkAdditionalData data, Module module) {
    myData = data;
    myModule = module;
  }

  public Module getModule() {
    return myModule;
  }

  public RubyRemoteSdkAdditionalData getSdkAdditionalData() {
    return myData;
  }

  protected abstract ProcessHandler createProcessHandlerInner(RubyCommandLine commandLine, String runnerId) throws ExecutionException;

  protected abstract ProcessHandler createConsoleProcessHandlerInner(RubyCommandLine commandLine) throws ExecutionException;

  public RubyCommandLine createCommandLine(RubyRunnerExecutionContext context) {
    return new RubyCommandLine(this, false);
  }

  public Pair<PortForwarding, PortForwarding> getDebuggerForwardings() throws ExecutionException {
    return null;
  }

  public PathMappingSettings customizePathMappings(PathMappingSettings mappings) {
    return mappings;
  }

  public List<String> customizeGemsRootUrls(List<String> gemUrls) {
    return gemUrls;
  }

  public void configureExtraPortsForMultiProcess(RubyCommandLineData data, Map<String, String> environment) {
  }
}
