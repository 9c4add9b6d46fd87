// Stand-in for the Ruby plugin's SDK, run and gem model: only the members this program calls.
package org.jetbrains.plugins.ruby.ruby.run.configuration;

import com.intellij.openapi.util.Key;
import com.intellij.openapi.util.UserDataHolderBase;
import java.util.Collection;
import org.jetbrains.plugins.ruby.ruby.run.PortForwarding;
import org.jetbrains.plugins.ruby.ruby.run.RubyCommandLine;
import org.jetbrains.plugins.ruby.ruby.run.RubyRunner;

public class RubyCommandLineData extends UserDataHolderBase {
  private com.intellij.execution.configurations.GeneralCommandLine myCommandLine;

  public com.intellij.execution.configurations.GeneralCommandLine getCommandLine() {
    return myCommandLine;
  }

  public void setCommandLine(com.intellij.execution.configurations.GeneralCommandLine commandLine) {
    myCommandLine = commandLine;
  }

  public static final Key<Collection<PortForwarding>> PORT_FORWARDING_KEY = new Key<>("PORT_FORWARDING_KEY");
  public static final Key<RubyRunner> RUNNER_KEY = new Key<>("RUNNER_KEY");
  public static final Key<String> RACK_SERVER_HOST_KEY = new Key<>("RACK_SERVER_HOST_KEY");
  public static final Key<Object> DEBUG_GEM_HELPER_KEY = new Key<>("DEBUG_GEM_HELPER_KEY");
  public static final Key<RubyCommandLine> COMMAND_LINE_KEY = new Key<>("COMMAND_LINE_KEY");
}
