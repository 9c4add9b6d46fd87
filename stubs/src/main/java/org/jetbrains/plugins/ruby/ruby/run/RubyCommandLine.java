// Stand-in for the Ruby plugin's SDK, run and gem model: only the members this program calls.
package org.jetbrains.plugins.ruby.ruby.run;

import com.intellij.execution.configurations.GeneralCommandLine;
import com.intellij.openapi.util.Key;
import java.util.ArrayList;
import java.util.List;
import org.jetbrains.plugins.ruby.ruby.run.configuration.RubyCommandLineData;

public class RubyCommandLine extends GeneralCommandLine {
  public static final Key<RubyCommandLineData> COMMAND_LINE_DATA_KEY = new Key<>("COMMAND_LINE_DATA_KEY");

  private final RubyRunner myRunner;
  private final boolean myAllocatePty;

  public RubyCommandLine(RubyRunner runner, boolean allocatePty) {
    myRunner = runner;
    myAllocatePty = allocatePty;
  }

  /** Wrapping a command in a shell is the run model's work: the command is handed back as it is. */
  public static String[] patchWithSh(String[] command) {
    return command;
  }

  public RubyRunner getRunner() {
    return myRunner;
  }

  public RubyCommandLineData getCommandLineData() {
    return getUserData(COMMAND_LINE_DATA_KEY);
  }

  public boolean isAllocatePty() {
    return myAllocatePty;
  }

  public boolean isWithBlockingRead() {
    return false;
  }

  public List<String> getCommandLineList(String exePath) {
    List<String> result = new ArrayList<>();
    if (exePath != null) result.add(exePath);
    result.addAll(getParametersList());
    return result;
  }
}
