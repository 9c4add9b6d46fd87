// Stand-in for the Ruby plugin's actions and Rails support: only the members this program calls.
package org.jetbrains.plugins.ruby.rails.database;

import com.intellij.openapi.module.Module;
import com.intellij.util.messages.Topic;

public final class MigrationParser {
  public static final Topic<MigrationListener> MIGRATIONS_CHANGED_TOPIC = new Topic<>("Rails migrations changed", MigrationListener.class);

  public interface MigrationListener {
    void migrationsChanged(Module module);
  }
}
