// Stand-in for the Rake task model: only the members this program calls.
package org.jetbrains.plugins.ruby.tasks.rake;

import com.intellij.openapi.actionSystem.AnAction;
import com.intellij.openapi.actionSystem.AnActionEvent;

import javax.swing.Icon;

/** Runs one rake task; running needs the host's run configurations, so performing does nothing here. */
public class RakeAction extends AnAction {
  private final String myCommand;
  private final String myDescription;

  public RakeAction(String command, String description, Icon icon) {
    myCommand = command;
    myDescription = description;
  }

  public String getCommand() {
    return myCommand;
  }

  public String getDescription() {
    return myDescription;
  }

  @Override
  public void actionPerformed(AnActionEvent e) {
  }
}
