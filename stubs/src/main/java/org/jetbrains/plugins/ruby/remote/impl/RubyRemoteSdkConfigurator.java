// Stand-in for the Ruby plugin's SDK, run and gem model: only the members this program calls.
package org.jetbrains.plugins.ruby.remote.impl;

import java.util.List;
import org.jetbrains.plugins.ruby.ruby.sdk.RubySdkAdditionalData;
import org.jetbrains.plugins.ruby.ruby.sdk.RubySdkConfigurator;

public abstract class RubyRemoteSdkConfigurator extends RubySdkConfigurator<RubySdkAdditionalData> {
  public static final List<String> GEM_MAPPING_SUBDIRS = List.of("gems", "specifications", "bin");
}
