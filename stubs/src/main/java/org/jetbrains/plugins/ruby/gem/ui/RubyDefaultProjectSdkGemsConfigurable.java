// Stand-in for the Ruby plugin's SDK, run and gem model: only the members this program calls.
package org.jetbrains.plugins.ruby.gem.ui;

import com.intellij.openapi.project.Project;
import com.intellij.openapi.options.UnnamedConfigurable;

import javax.swing.JComponent;
import javax.swing.JPanel;

/** The SDK and gems page; its UI needs the host's SDK table, so it is empty here. */
public class RubyDefaultProjectSdkGemsConfigurable implements UnnamedConfigurable {
  public RubyDefaultProjectSdkGemsConfigurable(Project project) {
  }

  @Override
  public JComponent createComponent() {
    return new JPanel();
  }

  @Override
  public boolean isModified() {
    return false;
  }

  @Override
  public void apply() {
  }
}
