// Stand-in for the Rake task model: only the members this program calls.
package org.jetbrains.plugins.ruby.tasks.rake.task.special;

import org.jetbrains.plugins.ruby.tasks.rake.RakeAction;

import javax.swing.Icon;

public class TaskWithVersionAction extends RakeAction {
  public TaskWithVersionAction(String command, String description, Icon icon) {
    super(command, description, icon);
  }
}
