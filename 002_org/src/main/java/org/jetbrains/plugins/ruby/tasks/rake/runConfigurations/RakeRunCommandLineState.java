/*
 * Builds the process command line for a Rake run configuration and hooks the started process.
 * createCommandLine starts from the base class's default command line. It picks the executable:
 * Zeus if its server is running, Spring if it is available and explicitly enabled for the runner,
 * and otherwise the rake gem script. It then adds rake's option flags, the task with its bracketed
 * positional arguments, and any trailing key=value arguments. When the test runner console is
 * attached, test-framework environment settings are added first. After the process ends, a
 * listener starts an asynchronous refresh of the virtual file system so that files written by a
 * task show up in the IDE.
 */
package org.jetbrains.plugins.ruby.tasks.rake.runConfigurations;

import com.intellij.execution.ExecutionException;
import com.intellij.execution.Executor;
import com.intellij.execution.configurations.GeneralCommandLine;
import com.intellij.execution.configurations.ParamsGroup;
import com.intellij.execution.process.ProcessAdapter;
import com.intellij.execution.process.ProcessEvent;
import com.intellij.execution.process.ProcessHandler;
import com.intellij.execution.runners.ExecutionEnvironment;
import com.intellij.execution.ui.ConsoleView;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.projectRoots.Sdk;
import com.intellij.openapi.util.text.StringUtil;
import com.intellij.openapi.vfs.VirtualFileManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.NonNls;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.plugins.ruby.rails.preload.PreLoadUtil;
import org.jetbrains.plugins.ruby.rails.preload.spring.SpringUtil;
import org.jetbrains.plugins.ruby.rails.preload.zeus.ZeusUtil;
import org.jetbrains.plugins.ruby.ruby.run.configuration.RubyCommandLineData;
import org.jetbrains.plugins.ruby.tasks.rake.RakeUtil;
import org.jetbrains.plugins.ruby.testing.SupportedTestFramework;
import org.jetbrains.plugins.ruby.testing.testunit.runConfigurations.RAbstractTestsCommandLineState;

public class RakeRunCommandLineState extends RAbstractTestsCommandLineState {

  /**
   * Id of the params group that holds the executable script and every parameter added after it.
   */
  @NonNls private static final String RAKE_RUNNER_PARAMS_GROUP_ID = "ruby.rake.runner";

  public RakeRunCommandLineState(RakeRunConfiguration runConfiguration, ExecutionEnvironment environment) {
    super(runConfiguration, environment);
  }

  @Override
  public RakeRunConfiguration getConfig() {
    return (RakeRunConfiguration)super.getConfig();
  }

  @Override
  protected RubyCommandLineData createRunCommandLine() throws ExecutionException {
    // The configuration decides whether the test runner console is attached, which in turn decides
    // whether test-framework environment setup runs.
    return createCommandLine(getConfig(), getRunnerId(), getConfig().shouldAttachTestRunnerConsole());
  }

  @Override
  public @NotNull ConsoleView createAndAttachConsole(@NotNull Project project, @NotNull ProcessHandler processHandler, @NotNull Executor executor)
    throws ExecutionException {
    ConsoleView consoleView = super.createAndAttachConsole(project, processHandler, executor);
    processHandler.addProcessListener(new ProcessAdapter() {
      @Override
      public void processTerminated(@NotNull ProcessEvent event) {
        // Runs on every termination, whatever the exit code, and does not wait for the refresh to
        // finish.
        VirtualFileManager.getInstance().asyncRefresh();
      }
    });
    return consoleView;
  }

  public static RubyCommandLineData createCommandLine(@NotNull RakeRunConfiguration config,
                                                      @NotNull String runnerId,
                                                      boolean shouldAttachTestRunnerConsole)
          throws ExecutionException {

    final RubyCommandLineData data = createDefaultCommandLine(config, runnerId);

    final GeneralCommandLine commandLine = data.getCommandLine();
        // GeneralCommandLine's environment map is mutable, so the edits below change the
        // environment of the launched process.
        Map<String, String> envMap = commandLine.getEnvironment();

    Sdk sdk = config.getSdk();
    assert sdk != null;
    if (shouldAttachTestRunnerConsole) {
      // Rake test framework support
      configureRakeTestFrameworksSupport(envMap, config.getAttachedTestFrameworks());
    }
    // Whether a preloader may be used depends only on the runner id; when it may not, neither
    // preloader check is made.
    boolean preLoaderAllowed = preLoaderAllowed(runnerId);
    boolean useZeus = preLoaderAllowed && PreLoadUtil.PreLoadServer.Zeus.isRunning(config.getModule());
    boolean useSpringPreLoader = preLoaderAllowed && SpringUtil.isSpringAvailable(config.getModule());
    final String executableFilePath;
    // Zeus takes precedence over Spring; Spring needs both availability and
    // isExplicitSpringEnabled for this runner.
    if (useZeus) {
      executableFilePath = ZeusUtil.getZeusExecutable(config.getModule(), sdk);
    }
    else if (useSpringPreLoader && isExplicitSpringEnabled(runnerId)) {
      executableFilePath = SpringUtil.getSpringExecutable(config.getModule(), sdk);
    }
    else {
      executableFilePath = RakeUtil.getRakeGemExecutableScriptPath(config.getModule(), sdk);
    }
    assert executableFilePath != null : "rake executable path must not be null here";

    final ParamsGroup runnerParamsGroup =
            addExecutionScriptGroup(RAKE_RUNNER_PARAMS_GROUP_ID, data, commandLine, executableFilePath, sdk, config.getModule());

    // Same condition as the executable choice above. When a preloader is the executable, the rake
    // script is passed to it as its first parameter.
    if (useZeus || (useSpringPreLoader && isExplicitSpringEnabled(runnerId))) {
      String rakeScript = RakeUtil.getRakeExecutable(config.getModule());
      runnerParamsGroup.addParameter(rakeScript);
    }

    if (useZeus) {
      // RAILS_ENV is removed from the process environment only when running under Zeus.
      envMap.remove("RAILS_ENV");
    }

    // The flags are added before configureArguments runs, so they precede the task argument.
    if (config.isOptionTraceEnabled()) {
      runnerParamsGroup.addParameter("--trace");
    }
    if (config.isOptionDryrunEnabled()) {
      runnerParamsGroup.addParameter("--dry-run");
    }
    if (config.isOptionPrereqsEnabled()) {
      runnerParamsGroup.addParameter("--prereqs");
    }

    configureArguments(config, runnerParamsGroup);

    return data;
  }

  /**
   * Example: task args "VERSION=3 a b" with task "db:seed" add "db:seed[a b]" and then
   * "VERSION=3". A token needs non-whitespace on both sides of "=" to count as key=value, so "X="
   * is bracketed. The empty first token left by leading whitespace is skipped.
   */
  private static void configureArguments(@NotNull RakeRunConfiguration config, @NotNull ParamsGroup runnerParamsGroup) {
    List<String> keyValueArgs = new ArrayList<>();
    List<String> bracketArgs = new ArrayList<>();
    for(String param : config.getTaskArgs().split("\\s+")) {
      if(StringUtil.isNotEmpty(param)) {
        if(param.matches("\\S+=\\S+")) {
          keyValueArgs.add(param);
        } else {
          bracketArgs.add(param);
        }
      }
    }

    final String taskCmd;
    // The task name is read only after cleanUpTaskName has been called on the configuration.
    config.cleanUpTaskName();
    taskCmd = config.getTaskName() + buildBracketArgs(bracketArgs);

    // With an empty task name and no bracket args, no task parameter is added, but the key=value
    // args still are.
    if (!taskCmd.isEmpty()) {
      runnerParamsGroup.addParameter(taskCmd);
    }
    for (String keyValueArg : keyValueArgs) {
      runnerParamsGroup.addParameter(keyValueArg);
    }
  }

  /**
   * Returns "" for an empty list; otherwise it joins the items with single spaces inside brackets,
   * so ["x", "y"] gives "[x y]".
   */
  private static String buildBracketArgs(@NotNull List<String> bracketArgs) {
    StringBuilder builder = new StringBuilder();
    if (!bracketArgs.isEmpty()) {
      int size = bracketArgs.size();
      builder.append("[");
      for (int i = 0; i < size; i++) {
        final String arg = bracketArgs.get(i);
        builder.append(arg);
        if (i < size - 1) builder.append(" ");
      }
      builder.append("]");
    }
    return builder.toString();
  }

  private static void configureRakeTestFrameworksSupport(@NotNull Map<String, String> envMap,
                                                         @NotNull List<SupportedTestFramework> attachedTestFrameworks) {
    // Check for RSpec
    if (attachedTestFrameworks.contains(SupportedTestFramework.RSPEC)) {

      // Options that load a TeamCity formatter for RSpec; they are passed to mergeWithCurrentOPTs
      // under the SPEC_OPTS key.
      String runnerInitString =
        "--require teamcity/spec/runner/formatter/teamcity/formatter --format Spec::Runner::Formatter::TeamcityFormatter";

      RakeRunConfigurationUtil.mergeWithCurrentOPTs(envMap, runnerInitString, "SPEC_OPTS");
    }

    // Every registered modifier provider then receives the attached frameworks and the environment
    // map, whether or not RSpec is attached.
    final List<RakeRunCommandLineModifierProvider> providers =
      RakeRunCommandLineModifierProvider.EXTENSION_POINT_NAME.getExtensionList();
    for (RakeRunCommandLineModifierProvider provider : providers) {
      provider.processCommandLine(attachedTestFrameworks, envMap);
    }
  }
}
