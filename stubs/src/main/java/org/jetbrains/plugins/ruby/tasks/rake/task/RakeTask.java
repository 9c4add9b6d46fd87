// Stand-in for the Rake task model: only the members this program calls.
package org.jetbrains.plugins.ruby.tasks.rake.task;

public interface RakeTask {
  String getFullCommand();

  String getDescription();
}
