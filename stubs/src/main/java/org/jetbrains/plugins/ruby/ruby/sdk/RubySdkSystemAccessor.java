// Stand-in for the Ruby plugin's SDK, run and gem model: only the members this program calls.
package org.jetbrains.plugins.ruby.ruby.sdk;

public class RubySdkSystemAccessor {
  protected RubySdkSystemAccessor() {
  }

  public static RubySdkSystemAccessor from(RubySdkAdditionalData data) {
    return new RubySdkSystemAccessor();
  }

  public static RubySdkSystemAccessor notNullFrom(com.intellij.openapi.projectRoots.Sdk sdk) {
    return new RubySdkSystemAccessor();
  }

  /** A local SDK runs on this machine. */
  public boolean isWindows() {
    return com.intellij.openapi.util.SystemInfo.isWindows;
  }
}
