// Stand-in for the Ruby plugin's SSH runner: no SSH host is reachable here, so no process starts.
package org.jetbrains.plugins.ruby.remote.impl;

import com.intellij.execution.ExecutionException;
import com.intellij.execution.process.ProcessHandler;
import com.intellij.openapi.module.Module;
import org.jetbrains.plugins.ruby.remote.RubyRemoteSdkAdditionalData;
import org.jetbrains.plugins.ruby.ruby.run.RubyCommandLine;

/**
 * Both handler methods always throw ExecutionException in this stub, unlike the plugin's runner,
 * which starts the command over SSH.
 */
public final class RubySshRunner extends RubyRemoteRunner {
  public RubySshRunner(RubyRemoteSdkAdditionalData data, Module module) {
    super(data, module);
  }

  @Override
  protected ProcessHandler createProcessHandlerInner(RubyCommandLine commandLine, String runnerId) throws ExecutionException {
    throw new ExecutionException("SSH host unreachable");
  }

  @Override
  protected ProcessHandler createConsoleProcessHandlerInner(RubyCommandLine commandLine) throws ExecutionException {
    throw new ExecutionException("SSH host unreachable");
  }
}
