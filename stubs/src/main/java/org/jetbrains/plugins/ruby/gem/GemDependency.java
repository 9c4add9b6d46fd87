// Stand-in for the Ruby plugin's SDK, run and gem model: only the members this program calls.
package org.jetbrains.plugins.ruby.gem;

/** A gem name with a version requirement such as {@code ">= 3.2.0"}. */
public final class GemDependency {
  private final String name;
  private final String requirement;

  private GemDependency(String name, String requirement) {
    this.name = name;
    this.requirement = requirement;
  }

  public static GemDependency create(String name, String requirement) {
    return new GemDependency(name, requirement);
  }
}
