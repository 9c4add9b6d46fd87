// Stand-in for the Ruby Docker support this code builds on: only the members this program calls.
package com.intellij.docker.remote.ruby.run;

import com.intellij.openapi.util.Key;

public final class RubyDockerRunConfigurationExtension {
  public static final Key<String> BEFORE_TASK_KEY = new Key<>("BEFORE_TASK_KEY");
}
