// Stand-in for the Ruby plugin's SDK, run and gem model: only the members this program calls.
package org.jetbrains.plugins.ruby.ruby.module.ui.loadPath;

import com.intellij.openapi.project.Project;

import javax.swing.JComponent;
import javax.swing.JPanel;
import java.util.List;

/** Edits the list it is given; the editing UI needs the host, so the list stays as given. */
public class RLoadPathChooserPanel {
  private final JPanel myContentPane = new JPanel();

  public RLoadPathChooserPanel(List<String> loadPaths, Project project) {
  }

  public JComponent getContentPane() {
    return myContentPane;
  }

  public boolean isModified() {
    return false;
  }

  public void apply() {
  }

  public void reset() {
  }
}
