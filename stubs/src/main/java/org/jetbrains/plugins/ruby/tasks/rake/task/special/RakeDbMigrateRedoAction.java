// Stand-in for the Rake task model: only the members this program calls.
package org.jetbrains.plugins.ruby.tasks.rake.task.special;

import org.jetbrains.plugins.ruby.tasks.rake.RakeAction;

public class RakeDbMigrateRedoAction extends RakeAction {
  public RakeDbMigrateRedoAction(String description) {
    super("db:migrate:redo", description, null);
  }
}
