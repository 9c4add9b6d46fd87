// Stand-in for the Ruby plugin's SDK, run and gem model: only the members this program calls.
package org.jetbrains.plugins.ruby.gem;

import com.intellij.openapi.module.Module;
import com.intellij.openapi.projectRoots.Sdk;

import com.intellij.openapi.vfs.VirtualFile;

import java.io.File;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Objects;

public class GemManager {
  private static final GemManager INSTANCE = new GemManager();

  public static GemManager getInstance() {
    return INSTANCE;
  }

  public void refresh(Sdk sdk) {
  }

  /** Gems are read from the interpreter's gem paths by the host: none here. */
  public static Collection<GemInfo> getAllGems(Module module) {
    return List.of();
  }

  /** The gem folders of the interpreter's installation: {@code <prefix>/lib/ruby/gems/<version>/gems/<name>-<version>} beside {@code <prefix>/bin/ruby}. */
  public Collection<GemInfo> getAllGems(Sdk sdk, Module module) {
    File gemsRoot = Path.of(sdk.getHomePath()).toAbsolutePath().getParent().resolveSibling("lib/ruby/gems").toFile();
    List<GemInfo> gems = new ArrayList<>();
    for (File version : Objects.requireNonNullElse(gemsRoot.listFiles(), new File[0])) {
      for (File dir : Objects.requireNonNullElse(new File(version, "gems").listFiles(File::isDirectory), new File[0])) {
        gems.addAll(GemInfo.create(sdk, new VirtualFile() {
          @Override
          public String getName() {
            return dir.getName();
          }

          @Override
          public String getPath() {
            return dir.getPath();
          }
        }));
      }
    }
    return gems;
  }

  public boolean isRegistered(Sdk sdk) {
    return false;
  }

  public Collection<String> getGemRootUrlsForSDK(Sdk sdk) {
    return List.of();
  }
}
