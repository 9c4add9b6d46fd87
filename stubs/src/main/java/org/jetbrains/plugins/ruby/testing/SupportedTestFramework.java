// Stand-in for the Ruby plugin's SDK, run and gem model: only the members this program calls.
package org.jetbrains.plugins.ruby.testing;

public enum SupportedTestFramework {
  RSPEC
}
