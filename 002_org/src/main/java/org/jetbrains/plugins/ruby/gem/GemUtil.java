/*
 * Derives an interpreter's gem folders from its home path on the local file system.
 */
package org.jetbrains.plugins.ruby.gem;

import com.intellij.openapi.projectRoots.Sdk;
import com.intellij.openapi.vfs.VirtualFile;

import java.io.File;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public final class GemUtil {
  public static VirtualFile getSpecFolder(VirtualFile gemsRoot) {
    VirtualFile parent = gemsRoot.getParent();
    // Null when the gems root has no parent, or when the parent holds no specifications child.
    return parent != null ? parent.findChild("specifications") : null;
  }

  /** The URLs of the interpreter's gem folders: {@code <prefix>/lib/ruby/gems/<version>/gems} beside {@code <prefix>/bin/ruby}. */
  public static List<String> determineGemUrlsForSdkConsideringRbenvGemsets(Sdk sdk) {
    // For a home of /opt/ruby/bin/ruby, the parent is /opt/ruby/bin and its sibling is
    // /opt/ruby/lib/ruby/gems. A missing folder lists as null and gives no URLs.
    File gemsRoot = Path.of(sdk.getHomePath()).toAbsolutePath().getParent().resolveSibling("lib/ruby/gems").toFile();
    List<String> urls = new ArrayList<>();
    for (File version : Objects.requireNonNullElse(gemsRoot.listFiles(), new File[0])) {
      File gems = new File(version, "gems");
      if (gems.isDirectory()) urls.add("file://" + gems.getPath());
    }
    return urls;
  }
}
