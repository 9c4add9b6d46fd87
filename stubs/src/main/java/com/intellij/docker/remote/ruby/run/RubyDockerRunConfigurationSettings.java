// Stand-in for the Ruby Docker support this code builds on: only the members this program calls.
package com.intellij.docker.remote.ruby.run;

import org.jetbrains.plugins.ruby.ruby.run.configuration.AbstractRubyRunConfiguration;

public class RubyDockerRunConfigurationSettings {
  private RubyDockerComposeCommandType myCommandType;

  /** Run configurations keep no Docker settings here: each gets fresh ones. */
  public static RubyDockerRunConfigurationSettings getFrom(AbstractRubyRunConfiguration<?> configuration) {
    return new RubyDockerRunConfigurationSettings();
  }

  public RubyDockerComposeCommandType getDockerComposeCommandType() {
    return myCommandType;
  }
}
