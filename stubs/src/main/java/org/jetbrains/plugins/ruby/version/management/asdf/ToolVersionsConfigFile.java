// Stand-in for the Ruby version-manager subsystem: only the members this program calls.
package org.jetbrains.plugins.ruby.version.management.asdf;

import org.jetbrains.plugins.ruby.version.management.RubySdkConfig;

public class ToolVersionsConfigFile {
  public static class SdkConfigFactory implements RubySdkConfig.Factory {
  }
}
