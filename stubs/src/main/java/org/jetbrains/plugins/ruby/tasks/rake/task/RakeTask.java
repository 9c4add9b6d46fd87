// Stand-in for the Rake task model: only the members this program calls.
package org.jetbrains.plugins.ruby.tasks.rake.task;

import javax.swing.Icon;
import java.util.List;

public interface RakeTask {
  String getId();

  String getFullCommand();

  String getDescription();

  Icon getIcon();

  List<? extends RakeTask> getSubtasks();

  boolean hasSubtasks();
}
