// Stand-in for the Ruby version-manager subsystem: only the members this program calls.
package org.jetbrains.plugins.ruby.version.management;

import com.intellij.openapi.projectRoots.Sdk;
import java.nio.file.Path;

public interface ShimsBasedVersionManagerHandler {
  Path computeShimsPath(Sdk sdk);
}
