// Stand-in for the Ruby version-manager subsystem: only the members this program calls.
package org.jetbrains.plugins.ruby.version.management;

import java.util.function.Consumer;

public interface SdkActionHandler {
  String getInstallerName();

  void run(Consumer<Boolean> onFinished);
}
