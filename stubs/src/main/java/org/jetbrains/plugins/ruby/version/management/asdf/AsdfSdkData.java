// Stand-in for the Ruby version-manager subsystem: only the members this program calls.
package org.jetbrains.plugins.ruby.version.management.asdf;

import org.jetbrains.plugins.ruby.version.management.RubyVersionManagerSdkData;

public class AsdfSdkData extends RubyVersionManagerSdkData<AsdfVersionManagerHandler> {
  public AsdfSdkData(AsdfVersionManagerHandler handler) {
    super(handler);
  }
}
