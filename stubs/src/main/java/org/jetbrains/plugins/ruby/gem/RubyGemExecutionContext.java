// Stand-in for the Ruby plugin's SDK, run and gem model: only the members this program calls.
package org.jetbrains.plugins.ruby.gem;

import com.intellij.openapi.module.Module;
import com.intellij.openapi.projectRoots.Sdk;
import java.nio.file.Path;
import java.util.List;

/** What to run a gem's script with: the SDK, the gem, and the module, arguments and directory set on it. */
public final class RubyGemExecutionContext {
  private final Sdk sdk;
  private final String gemName;
  private Module module;
  private List<String> arguments = List.of();
  private Path workingDir;

  private RubyGemExecutionContext(Sdk sdk, String gemName) {
    this.sdk = sdk;
    this.gemName = gemName;
  }

  public static RubyGemExecutionContext create(Sdk sdk, String gemName) {
    return new RubyGemExecutionContext(sdk, gemName);
  }

  public Sdk getSdk() {
    return sdk;
  }

  /** The script to run: the one named, else the gem's own. */
  public String getScriptName() {
    return gemScriptName != null ? gemScriptName : gemName;
  }

  public Module getModule() {
    return module;
  }

  public List<String> getArguments() {
    return arguments;
  }

  public Path getWorkingDir() {
    return workingDir;
  }

  public RubyGemExecutionContext withModule(Module module) {
    this.module = module;
    return this;
  }

  public RubyGemExecutionContext withArguments(List<String> arguments) {
    this.arguments = arguments;
    return this;
  }

  public RubyGemExecutionContext withArguments(String[] arguments) {
    return withArguments(List.of(arguments));
  }

  private String gemScriptName;
  private boolean springPreloaderEnabled;

  public RubyGemExecutionContext withGemScriptName(String gemScriptName) {
    this.gemScriptName = gemScriptName;
    return this;
  }

  public RubyGemExecutionContext withSpringPreloaderEnabled(boolean springPreloaderEnabled) {
    this.springPreloaderEnabled = springPreloaderEnabled;
    return this;
  }

  /** A gem's script is found through the gem model: none here. */
  public static String getScriptPath(Sdk sdk, Module module, String gemName, String scriptName) {
    return null;
  }

  public RubyGemExecutionContext withWorkingDir(Path workingDir) {
    this.workingDir = workingDir;
    return this;
  }
}
