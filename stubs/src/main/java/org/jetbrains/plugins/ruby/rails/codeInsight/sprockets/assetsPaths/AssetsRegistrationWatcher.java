// Stand-in for the Ruby plugin's actions and Rails support: only the members this program calls.
package org.jetbrains.plugins.ruby.rails.codeInsight.sprockets.assetsPaths;

import com.intellij.openapi.module.Module;
import com.intellij.util.messages.Topic;

public final class AssetsRegistrationWatcher {
  public static final Topic<AssetsListener> ASSETS_CHANGED_TOPIC = new Topic<>("Rails assets changed", AssetsListener.class);

  public interface AssetsListener {
    void assetsChanged(Module module);
  }
}
