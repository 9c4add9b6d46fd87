// Stand-in for the Ruby plugin's SDK, run and gem model: only the members this program calls.
package org.jetbrains.plugins.ruby.testing.testunit.runConfigurations;

import com.intellij.execution.ExecutionException;
import com.intellij.execution.Executor;
import com.intellij.execution.configurations.GeneralCommandLine;
import com.intellij.execution.configurations.ParamsGroup;
import com.intellij.execution.process.ProcessHandler;
import com.intellij.execution.runners.ExecutionEnvironment;
import com.intellij.execution.ui.ConsoleView;
import com.intellij.openapi.module.Module;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.projectRoots.Sdk;
import org.jetbrains.plugins.ruby.ruby.run.configuration.RubyCommandLineData;

/** The run state of a test-like run configuration: the command line it builds and the console it shows it in. */
public abstract class RAbstractTestsCommandLineState {
  private final Object myConfig;
  private final ExecutionEnvironment myEnvironment;

  protected RAbstractTestsCommandLineState(Object config, ExecutionEnvironment environment) {
    myConfig = config;
    myEnvironment = environment;
  }

  public Object getConfig() {
    return myConfig;
  }

  /** The runner comes from the host's execution environment: the default one here. */
  public String getRunnerId() {
    return "Run";
  }

  protected abstract RubyCommandLineData createRunCommandLine() throws ExecutionException;

  /** Without the host's UI there is no console to show. */
  public ConsoleView createAndAttachConsole(Project project, ProcessHandler processHandler, Executor executor) throws ExecutionException {
    return null;
  }

  public static RubyCommandLineData createDefaultCommandLine(Object config, String runnerId) {
    RubyCommandLineData data = new RubyCommandLineData();
    data.setCommandLine(new GeneralCommandLine());
    return data;
  }

  /** The group holds the script to run and the parameters added after it, on the command line's parameter list. */
  public static ParamsGroup addExecutionScriptGroup(String groupId, RubyCommandLineData data, GeneralCommandLine commandLine,
                                                    String scriptPath, Sdk sdk, Module module) {
    ParamsGroup group = new ParamsGroup(groupId, commandLine.getParametersList());
    group.addParameter(scriptPath);
    return group;
  }

  /** Preloaders are allowed for running, not for debugging or coverage. */
  public static boolean preLoaderAllowed(String runnerId) {
    return "Run".equals(runnerId);
  }

  public static boolean isExplicitSpringEnabled(String runnerId) {
    return false;
  }
}
