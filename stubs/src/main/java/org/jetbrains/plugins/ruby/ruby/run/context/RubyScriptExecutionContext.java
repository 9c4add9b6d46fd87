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

  /** A gem's script is looked for beside the SDK's interpreter, where gem scripts are installed; null if it is not there. */
  public static RubyScriptExecutionContext create(RubyGemExecutionContext gemContext) {
    Sdk sdk = gemContext.getSdk();
    if (sdk == null || sdk.getHomePath() == null) return null;
    Path script = Path.of(sdk.getHomePath()).resolveSibling(gemContext.getScriptName());
    if (!java.nio.file.Files.isRegularFile(script)) return null;
    return create(script.toString(), sdk).withModule(gemContext.getModule()).withArguments(gemContext.getArguments())
      .withWorkingDirPath(gemContext.getWorkingDir());
  }

  public String getScriptPath() {
    return myScriptPath;
  }

  public List<String> getArguments() {
    return myArguments;
  }

  public Path getWorkingDir() {
    return myWorkingDir;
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
