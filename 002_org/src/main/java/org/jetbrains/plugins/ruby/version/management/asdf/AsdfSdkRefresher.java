/*
 * Finds the asdf binary and lists the directories where asdf keeps its installed Ruby
 * interpreters, for use by the shared refresher base class. The binary is looked for only at the
 * default home location. The roots come from the ASDF_DATA_DIR and ASDF_DIR environment variables,
 * the default home, and the binary's own location.
 */
package org.jetbrains.plugins.ruby.version.management.asdf;

import com.google.common.annotations.VisibleForTesting;
import com.intellij.openapi.util.io.FileUtil;
import com.intellij.util.EnvironmentUtil;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.plugins.ruby.version.management.SdkRefresherVmBase;

@VisibleForTesting
public final class AsdfSdkRefresher extends SdkRefresherVmBase {

  public static @NotNull AsdfSdkRefresher getInstance() {
    return EP_NAME.findExtensionOrFail(AsdfSdkRefresher.class);
  }

  @Override
  public @NotNull AsdfVersionManagerHandler getVersionManagerHandler() {
    return AsdfVersionManagerHandler.getInstance();
  }

  @Override
  protected @NotNull List<String> getPossibleVersionManagersPaths() {
    // expandUserHome swaps the leading "~" for the user's home, e.g. "~/.asdf/bin/asdf" becomes
    // "/home/u/.asdf/bin/asdf".
    return Collections.singletonList(FileUtil.expandUserHome(AsdfVersionManagerHandler.DEFAULT_BIN_PATH));
  }

  @Override
  protected @NotNull List<String> getInstallationsRootsPathNames() {
    Path bin = getVersionManagerPath();
    // With no asdf binary there are no roots at all, even when the environment variables are set.
    if (bin == null) {
      return Collections.emptyList();
    }

    final String asdfDataDir = EnvironmentUtil.getValue("ASDF_DATA_DIR");
    final String asdfDir = EnvironmentUtil.getValue("ASDF_DIR");
    final ArrayList<String> paths = new ArrayList<>();

    // The order is ASDF_DATA_DIR, default home, ASDF_DIR, then the binary-derived path. Nothing is
    // removed when two entries resolve to the same place.
    if (asdfDataDir != null) paths.add(FileUtil.join(asdfDataDir, AsdfVersionManagerHandler.INSTALLATIONS_RELATIVE_PATH));
    paths.add(FileUtil.join(AsdfVersionManagerHandler.DEFAULT_HOME_PATH, AsdfVersionManagerHandler.INSTALLATIONS_RELATIVE_PATH));
    if (asdfDir != null) paths.add(FileUtil.join(asdfDir, AsdfVersionManagerHandler.INSTALLATIONS_RELATIVE_PATH));
    // `bin` points to the asdf binary inside the `bin` dir, so two levels up is the home path `~/.asdf` or the dir under `ASDF_DIR`
    paths.add(bin.resolve("../..").resolve(AsdfVersionManagerHandler.INSTALLATIONS_RELATIVE_PATH).toString());

    return paths;
  }
}
