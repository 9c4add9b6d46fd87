// Stand-in for the Ruby plugin's actions and Rails support: only the members this program calls.
package org.jetbrains.plugins.ruby.ruby.actions;

import com.intellij.openapi.actionSystem.ActionManager;
import com.intellij.openapi.actionSystem.AnAction;

import java.util.function.Supplier;

public final class RubyActionManager {
  private static final RubyActionManager INSTANCE = new RubyActionManager();

  public static RubyActionManager getInstance() {
    return INSTANCE;
  }

  /** The action registered under the id, or the one the factory makes, registered under it. */
  public synchronized AnAction getAction(String id, Supplier<? extends AnAction> factory) {
    Object action = ActionManager.getInstance().getAction(id);
    if (action instanceof AnAction existing) return existing;
    AnAction created = factory.get();
    ActionManager.getInstance().registerAction(id, created);
    return created;
  }
}
