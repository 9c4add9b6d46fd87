// Stand-in for the Ruby SDK model: only the members this program calls.
package org.jetbrains.plugins.ruby.ruby.sdk;

import com.intellij.openapi.projectRoots.Sdk;

public class RubySdkAdditionalData {
  public static RubySdkAdditionalData notNullFrom(Sdk sdk) {
    return sdk.getSdkAdditionalData() instanceof RubySdkAdditionalData data ? data : new RubySdkAdditionalData();
  }

  /** A Ruby SDK's home is its interpreter. */
  public String getInterpreterPath(Sdk sdk) {
    return sdk.getHomePath();
  }
}
