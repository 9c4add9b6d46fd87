// Stand-in for the Ruby plugin's SDK, run and gem model: only the members this program calls.
package org.jetbrains.plugins.ruby.console;

import com.intellij.execution.process.ProcessHandler;

public class RubyConsoleProcessHandler extends ProcessHandler {
  public RubyConsoleProcessHandler(Process process, String commandLine, boolean blockingRead) {
  }
}
