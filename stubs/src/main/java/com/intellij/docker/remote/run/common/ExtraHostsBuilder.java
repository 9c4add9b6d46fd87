// Stand-in for the Docker plugin API: only the members this program calls.
package com.intellij.docker.remote.run.common;

import java.util.ArrayList;
import java.util.List;

public final class ExtraHostsBuilder {
  private final List<String> hosts = new ArrayList<>();

  public static ExtraHostsBuilder builder() {
    return new ExtraHostsBuilder();
  }

  public ExtraHostsBuilder addExtraHosts(List<String> added) {
    hosts.addAll(added);
    return this;
  }

  public List<String> build() {
    return hosts;
  }
}
