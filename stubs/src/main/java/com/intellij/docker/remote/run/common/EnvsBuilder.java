// Stand-in for the Docker plugin API: only the members this program calls.
package com.intellij.docker.remote.run.common;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class EnvsBuilder {
  private final Map<String, String> envs = new LinkedHashMap<>();

  public static EnvsBuilder builder() {
    return new EnvsBuilder();
  }

  public EnvsBuilder addEnvs(Map<String, String> added) {
    envs.putAll(added);
    return this;
  }

  public EnvsBuilder withPassParentEnvironment(boolean pass) {
    return this;
  }

  public List<String> buildEnvs() {
    List<String> result = new ArrayList<>();
    envs.forEach((name, value) -> result.add(name + "=" + value));
    return result;
  }
}
