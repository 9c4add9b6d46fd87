// Stand-in for the Ruby plugin's SDK, run and gem model: only the members this program calls.
package org.jetbrains.plugins.ruby.ruby.sdk;

public class RubySdkSystemAccessor {
  protected RubySdkSystemAccessor() {
  }

  public static RubySdkSystemAccessor from(RubySdkAdditionalData data) {
    return new RubySdkSystemAccessor();
  }
}
