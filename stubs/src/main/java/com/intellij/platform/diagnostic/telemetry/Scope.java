// Stand-in for the IDE platform: a telemetry scope, known by its name.
package com.intellij.platform.diagnostic.telemetry;

public final class Scope {
  private final String name;

  public Scope(String name) {
    this.name = name;
  }

  public String getName() {
    return name;
  }
}
