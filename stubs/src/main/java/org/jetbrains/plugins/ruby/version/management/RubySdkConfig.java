// Stand-in for the Ruby version-manager subsystem: only the members this program calls.
package org.jetbrains.plugins.ruby.version.management;

public interface RubySdkConfig {
  String distName();

  boolean isMatching(com.intellij.openapi.projectRoots.Sdk sdk);

  interface Factory {
  }
}
