// Stand-in for the Ruby Docker support this code builds on: only the members this program calls.
package com.intellij.docker.remote.ruby.settings;

import com.intellij.docker.remote.ruby.run.RubyDockerComposeCommandType;

public final class RubyDockerSettings {
  private static final State ourState = new State();

  public static State getInstanceState() {
    return ourState;
  }

  public static RubyDockerComposeCommandType getInternalCommandMode() {
    return ourState.commandType;
  }

  public static RubyDockerGemsCopyMode getGemsCopyMode() {
    return ourState.gemsCopyMode;
  }

  /** The settings page's dependencies checkbox is bound to callBundleInstallOnRun. */
  public static boolean isNoDeps() {
    return !ourState.callBundleInstallOnRun;
  }

  public static boolean isStatefulExecution() {
    return ourState.commandType != RubyDockerComposeCommandType.RUN;
  }

  public static final class State {
    public RubyDockerComposeCommandType commandType = RubyDockerComposeCommandType.MIXED;
    public RubyDockerGemsCopyMode gemsCopyMode = RubyDockerGemsCopyMode.RUNNING_CONTAINER_OR_IMAGE;
    public boolean callBundleInstallOnRun = true;
  }

  public enum RubyDockerGemsCopyMode {RUNNING_CONTAINER_OR_IMAGE, ALWAYS_IMAGE}
}
