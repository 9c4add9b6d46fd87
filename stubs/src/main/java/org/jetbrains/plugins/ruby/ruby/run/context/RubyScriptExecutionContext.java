// Stand-in for the Ruby plugin's SDK, run and gem model: only the members this program calls.
package org.jetbrains.plugins.ruby.ruby.run.context;

import com.intellij.openapi.module.Module;
import com.intellij.openapi.projectRoots.Sdk;
import org.jetbrains.plugins.ruby.gem.RubyGemExecutionContext;

import java.nio.file.Path;
import java.util.List;

/** What to run a Ruby script with: the script, the SDK, and what is set on it. */
public final class RubyScriptExecutionContext {
  private final String myScriptPath;
  private final Sdk mySdk;
  private Module myModule;
  private List<String> myArguments = List.of();
  private Path myWorkingDir;

  private RubyScriptExecutionContext(String scriptPath, Sdk sdk) {
    myScriptPath = scriptPath;
    mySdk = sdk;
  }

  /** A gem's script is found among the SDK's installed gems, which are not here: there is no script to run. */
  public static RubyScriptExecutionContext create(RubyGemExecutionContext gemContext) {
    return null;
  }

  public static RubyScriptExecutionContext create(String scriptPath, Sdk sdk) {
    return new RubyScriptExecutionContext(scriptPath, sdk);
  }

  public Sdk getRubySdk() {
    return mySdk;
  }

  public RubyScriptExecutionContext withModule(Module module) {
    myModule = module;
    return this;
  }

  /** Preprocessors come from the bundler model: none is applied here. */
  public RubyScriptExecutionContext withCommandLinePreprocessor(Object preprocessor) {
    return this;
  }

  public RubyScriptExecutionContext withSpringPreloaderEnabled(boolean enabled) {
    return this;
  }

  public RubyScriptExecutionContext withArguments(List<String> arguments) {
    myArguments = arguments;
    return this;
  }

  public RubyScriptExecutionContext withWorkingDirPath(Path workingDir) {
    myWorkingDir = workingDir;
    return this;
  }
}
