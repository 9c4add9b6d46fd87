// Stand-in for the Ruby plugin's SDK, run and gem model: only the members this program calls.
package org.jetbrains.plugins.ruby.gem;

import com.intellij.openapi.module.Module;
import com.intellij.openapi.projectRoots.Sdk;

import java.util.Collection;
import java.util.List;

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

  public Collection<GemInfo> getAllGems(Sdk sdk, Module module) {
    return List.of();
  }

  public boolean isRegistered(Sdk sdk) {
    return false;
  }

  public Collection<String> getGemRootUrlsForSDK(Sdk sdk) {
    return List.of();
  }
}
