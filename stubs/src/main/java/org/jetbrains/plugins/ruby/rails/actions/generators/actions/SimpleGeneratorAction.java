// Stand-in for the Ruby plugin's actions and Rails support: only the members this program calls.
package org.jetbrains.plugins.ruby.rails.actions.generators.actions;

import com.intellij.openapi.actionSystem.AnAction;
import com.intellij.openapi.actionSystem.AnActionEvent;

/** Runs one Rails generator; running needs the host's dialogs, so performing does nothing here. */
public class SimpleGeneratorAction extends AnAction {
  private final String myGeneratorName;

  public SimpleGeneratorAction(String generatorName) {
    myGeneratorName = generatorName;
  }

  public String getGeneratorName() {
    return myGeneratorName;
  }

  @Override
  public void actionPerformed(AnActionEvent e) {
  }
}
