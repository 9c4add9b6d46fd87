// Stand-in for the Ruby plugin's SDK, run and gem model: only the members this program calls.
package org.jetbrains.plugins.ruby.gem;

import com.intellij.openapi.module.Module;
import com.intellij.openapi.projectRoots.Sdk;

import com.intellij.openapi.vfs.LocalFileSystem;
import com.intellij.openapi.vfs.VfsUtilCore;

import java.io.File;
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

  /** The gems in the interpreter's gem folders ({@link GemUtil#determineGemUrlsForSdkConsideringRbenvGemsets}), one directory each. */
  public Collection<GemInfo> getAllGems(Sdk sdk, Module module) {
    List<GemInfo> gems = new ArrayList<>();
    for (String url : GemUtil.determineGemUrlsForSdkConsideringRbenvGemsets(sdk)) {
      for (File dir : Objects.requireNonNullElse(new File(VfsUtilCore.urlToPath(url)).listFiles(File::isDirectory), new File[0])) {
        gems.addAll(GemInfo.create(sdk, LocalFileSystem.getInstance().findFileByPath(dir.getPath())));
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
