/*
 * Connects asdf to the plugin's Ruby version manager framework. It recognizes asdf executables,
 * turns `asdf list ruby` output into distribution ids, and wraps commands so they run through
 * `asdf exec` with the chosen Ruby version exported. It also finds an SDK's shims directory by
 * walking up from its interpreter path. The package-visible path constants describe the default
 * asdf layout that AsdfSdkRefresher also uses to search for the binary and installations.
 */
package org.jetbrains.plugins.ruby.version.management.asdf;

import com.intellij.openapi.projectRoots.Sdk;
import com.intellij.openapi.util.NlsSafe;
import com.intellij.openapi.util.io.FileUtil;
import com.intellij.openapi.util.text.StringUtil;
import com.intellij.util.PathUtil;
import com.intellij.util.containers.ContainerUtil;

import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Collectors;

import org.jdom.Element;
import org.jetbrains.annotations.Contract;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.jetbrains.plugins.ruby.ruby.run.RubyRunner;
import org.jetbrains.plugins.ruby.ruby.sdk.RubySdkAdditionalData;
import org.jetbrains.plugins.ruby.version.management.RubySdkConfig;
import org.jetbrains.plugins.ruby.version.management.RubyVersionAndGemsetSdkConfigFactory;
import org.jetbrains.plugins.ruby.version.management.RubyVersionManagerHandlerBase;
import org.jetbrains.plugins.ruby.version.management.RubyVersionManagerSdkData;
import org.jetbrains.plugins.ruby.version.management.SdkInstaller;
import org.jetbrains.plugins.ruby.version.management.ShimsBasedVersionManagerHandler;

public final class AsdfVersionManagerHandler extends RubyVersionManagerHandlerBase<AsdfSdkData> implements ShimsBasedVersionManagerHandler {

  @NlsSafe static final String DEFAULT_HOME_PATH = "~/.asdf";
  @NlsSafe static final String INSTALLATIONS_RELATIVE_PATH = "installs/ruby";

  @NlsSafe private static final String BINARY_RELATIVE_PATH = "bin/asdf";
  @NlsSafe private static final String SHIMS_RELATIVE_PATH = "shims";

  private static final @NotNull String ASDF_RUBY_VERSION_ENV = "ASDF_RUBY_VERSION";
  private static final List<AsdfSdkInstaller> SDK_INSTALLERS = Collections.singletonList(new AsdfSdkInstaller());

  /**
   * Joined as "~/.asdf/bin/asdf" with forward slashes on every OS, because joinPaths converts the
   * result to a system-independent name.
   */
  static final @NlsSafe String DEFAULT_BIN_PATH = joinPaths(
    DEFAULT_HOME_PATH,
    BINARY_RELATIVE_PATH
  );

  @NotNull
  private static @NlsSafe String joinPaths(String @NotNull ... paths) {
    @NlsSafe String joined = FileUtil.toSystemIndependentName(FileUtil.join(paths));
    return joined;
  }

  @Override
  public @NotNull AsdfSdkData createAdditionalData() {
    return new AsdfSdkData(this);
  }

  @Override
  public @NotNull String getVersionManagerExecutableName() {
    return "asdf";
  }

  @Override
  protected boolean isMyPath(@NotNull String interpreterPath) {
    // Only forward-slash paths match. "/opt/asdf/bin/asdf" matches, but "/usr/bin/myasdf" does
    // not, because the "/" must come right before the name.
    return interpreterPath.endsWith("/" + getVersionManagerExecutableName());
  }

  @Override
  protected @NotNull List<String> getAvailableDistributionsCommands(@NotNull RubyRunner runner, @NotNull String versionManagerPath) {
    return Arrays.asList(versionManagerPath, "list", "ruby");
  }

  @Override
  protected @NotNull List<String> processAvailableDistributionsOutput(@NotNull List<String> commandOutput) {
    // Each line is trimmed and one leading "*" is dropped, so "  *3.1.2  " becomes "3.1.2". Blank
    // lines are removed.
    List<String> distributions = commandOutput.stream()
      .map(StringUtil::trim)
      .map(line -> StringUtil.trimStart(line, "*"))
      .filter(StringUtil::isNotEmpty)
      .collect(Collectors.toList());
    return distributions;
  }

  @Override
  public @NotNull Path computeShimsPath(@NotNull Sdk sdk) {
    // Walks five levels up from the interpreter, so "/home/u/.asdf/installs/ruby/3.1.2/bin/ruby"
    // gives "/home/u/.asdf/shims".
    return computeHomeByInterpreterPath(RubySdkAdditionalData.notNullFrom(sdk).getInterpreterPath(sdk)).resolve("shims");
  }

  @Override
  protected @NotNull List<String> patchCommands(@NotNull RubyRunner rubyRunner,
                                                @NotNull String versionManagerPath,
                                                @NotNull String distributionId,
                                                @NotNull List<String> commandsToPatch,
                                                @NotNull Map<String, String> env) {
    // Replaces the first command with its bare file name, so ".../3.1.2/bin/gem" becomes "gem".
    // The caller's list is changed in place and must support set.
    if (!commandsToPatch.isEmpty()) {
      commandsToPatch.set(0, Paths.get(commandsToPatch.get(0)).getFileName().toString());
    }

    // The directory holding the asdf binary is appended to the end of PATH, so existing PATH
    // entries are searched first.
    String asdfBinPath = PathUtil.getParentPath(versionManagerPath);
    List<String> commandsSequence = rubyRunner.getCommandsSequence(
      List.of("declare", "asdf_bin_path=" + asdfBinPath),
      List.of("export", "PATH=$PATH:$asdf_bin_path"),
      List.of("export", ASDF_RUBY_VERSION_ENV + "=" + distributionId),
      ContainerUtil.prepend(commandsToPatch, versionManagerPath, "exec")
    );
    return commandsSequence;
  }

  @Override
  protected @Nullable RubyVersionManagerSdkData<?> doLoadLegacy(@NotNull Element element, @NotNull String interpreterPath) {
    // asdf SDKs have no legacy element format, so nothing is ever restored from one.
    return null;
  }

  @Contract(pure = true)
  public static @NotNull AsdfVersionManagerHandler getInstance() {
    // The cast holds because the predicate accepts only this type. requireNonNull throws if no
    // asdf handler is registered.
    AsdfVersionManagerHandler instance = Objects.requireNonNull(
      (AsdfVersionManagerHandler)findHandler((handler) -> handler instanceof AsdfVersionManagerHandler)
    );
    return instance;
  }

  @Contract(pure = true)
  private static @NotNull Path computeHomeByInterpreterPath(@NotNull String interpreterPath) {
    Path path = Paths.get(interpreterPath);

    // the interpreter lives at <home>/installs/ruby/<version>/bin/ruby
    for(int i = 0; i < 5; ++i) {
      path = path.getParent();
      if (path == null) {
        throw new NullPointerException("Interpreter path supposed to be valid, e.g: /home/user/.asdf/installs/ruby/2.5.1/bin/ruby");
      }
    }

    return path;
  }

  @Override
  protected @NotNull String getStarterScriptName() {
    return "asdf_starter.sh";
  }

  @Override
  protected Collection<Class<? extends RubySdkConfig.Factory>> getSdkConfigFactories() {
    return List.of(
      ToolVersionsConfigFile.SdkConfigFactory.class,
      RubyVersionAndGemsetSdkConfigFactory.class
    );
  }

  @Override
  public @NotNull Collection<? extends SdkInstaller> getInstallers() {
    // Every call returns the same immutable one-element list, holding a single shared installer
    // instance.
    return SDK_INSTALLERS;
  }

}
