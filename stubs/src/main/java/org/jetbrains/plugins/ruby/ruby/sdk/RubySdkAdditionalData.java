// Stand-in for the Ruby plugin's SDK, run and gem model: only the members this program calls.
package org.jetbrains.plugins.ruby.ruby.sdk;

import org.jetbrains.plugins.ruby.version.management.RubyVersionManagerSdkData;

import com.intellij.openapi.projectRoots.Sdk;
import com.intellij.openapi.projectRoots.SdkAdditionalData;
import java.util.function.Consumer;

public class RubySdkAdditionalData implements SdkAdditionalData {
  /** The SDK's Ruby data, or empty data when it has none. */
  public static RubySdkAdditionalData notNullFrom(Sdk sdk) {
    return sdk.getSdkAdditionalData() instanceof RubySdkAdditionalData data ? data : new RubySdkAdditionalData();
  }

  public static void modify(Sdk sdk, Consumer<RubySdkAdditionalData> modifier) {
    modifier.accept(notNullFrom(sdk));
  }

  private LanguageLevel myLanguageLevel;

  public static boolean isEmpty(SdkAdditionalData data) {
    return !(data instanceof RubySdkAdditionalData);
  }

  public LanguageLevel getLanguageLevel() {
    return myLanguageLevel;
  }

  public void setLanguageLevel(LanguageLevel languageLevel) {
    myLanguageLevel = languageLevel;
  }

  /** Version-manager data is set up by the host's SDK detection: here no version manager manages the SDK. */
  public RubyVersionManagerSdkData<?> getVersionManagerSdkAdditionalData() {
    return new RubyVersionManagerSdkData<>(null);
  }

  /** A Ruby SDK's home is its interpreter. */
  public String getInterpreterPath(Sdk sdk) {
    return sdk.getHomePath();
  }
}
