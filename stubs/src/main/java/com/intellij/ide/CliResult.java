// Stand-in for the IDE platform: only the members this program calls.
package com.intellij.ide;

/** What a command-line request gave: an exit code and a message. */
public final class CliResult {
  public static final CliResult OK = new CliResult(0, null);

  private final int exitCode;
  private final String message;

  public CliResult(int exitCode, String message) {
    this.exitCode = exitCode;
    this.message = message;
  }
}
