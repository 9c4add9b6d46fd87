package org.jetbrains.plugins.ruby.gem;

import com.intellij.openapi.module.Module;
import com.intellij.openapi.projectRoots.Sdk;

import com.intellij.openapi.vfs.LocalFileSystem;
import com.intellij.openapi.vfs.VfsUtilCore;
import org.jetbrains.plugins.ruby.ruby.RModuleUtil;
import org.jetbrains.plugins.ruby.ruby.sdk.RubySdkUtil;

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

  /** Gems are read from the gem folders on each request: nothing is kept to refresh. */
  public void refresh(Sdk sdk) {
  }

  /** The gems of the module's Ruby SDK. */
  public static Collection<GemInfo> getAllGems(Module module) {
    Sdk sdk = RModuleUtil.getInstance().findRubySdkForModule(module);
    return RubySdkUtil.isRubySDK(sdk) ? getInstance().getAllGems(sdk, module) : List.of();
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

  /** A Ruby SDK of the application's SDK table. */
  public boolean isRegistered(Sdk sdk) {
    return RubySdkUtil.getAllRubySdks().contains(sdk);
  }

  public Collection<String> getGemRootUrlsForSDK(Sdk sdk) {
    return GemUtil.determineGemUrlsForSdkConsideringRbenvGemsets(sdk);
  }
}
