// Stand-in for the Ruby version-manager subsystem: only the members this program calls.
package org.jetbrains.plugins.ruby.version.management;

import java.util.function.Consumer;

/** Finds a version manager's installed SDKs and adds them to the SDK table. */
public abstract class SdkRefresher {
  /** Each refresher registered under the version managers' extension point. */
  public static void forEach(Consumer<? super SdkRefresher> consumer) {
    SdkRefresherVmBase.EP_NAME.getExtensionList().forEach(consumer);
  }

  /** Adding SDKs needs the host's SDK table: nothing is refreshed here. */
  public void refreshAsynchronously() {
  }
}
