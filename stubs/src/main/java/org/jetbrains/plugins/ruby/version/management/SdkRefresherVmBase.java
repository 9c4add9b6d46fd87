// Stand-in for the Ruby version-manager subsystem: only the members this program calls.
package org.jetbrains.plugins.ruby.version.management;

import com.intellij.openapi.extensions.ExtensionPointName;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

public abstract class SdkRefresherVmBase extends SdkRefresher {
  public static final ExtensionPointName<SdkRefresherVmBase> EP_NAME =
    ExtensionPointName.create("org.jetbrains.plugins.ruby.sdkRefresher");

  public abstract RubyVersionManagerHandlerBase<?> getVersionManagerHandler();

  protected abstract List<String> getPossibleVersionManagersPaths();

  protected abstract List<String> getInstallationsRootsPathNames();

  /** The first of the possible version-manager paths that is a file, or null. */
  protected Path getVersionManagerPath() {
    return getPossibleVersionManagersPaths().stream().map(Path::of).filter(Files::isRegularFile).findFirst().orElse(null);
  }
}
