/*
 * Edits one module's Ruby load paths in a settings page. createComponent copies the stored paths
 * into a list and hands it to a chooser panel. isModified and reset are passed on to the panel,
 * and apply has the panel apply before the list is written back to the module settings. The panel
 * and list fields stay null until createComponent runs, so it must come before the other calls.
 */
package org.jetbrains.plugins.ruby.settings;

import com.intellij.openapi.module.Module;
import com.intellij.openapi.options.Configurable;
import com.intellij.openapi.options.ConfigurationException;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JComponent;

import org.jetbrains.plugins.ruby.RBundle;
import org.jetbrains.plugins.ruby.ruby.module.RubyModuleSettings;
import org.jetbrains.plugins.ruby.ruby.module.ui.loadPath.RLoadPathChooserPanel;

public class RubyLoadPathConfigurable implements Configurable {
  private final Module myModule;
  private RLoadPathChooserPanel myRLoadPathChooserPanel;
  /**
   * Same list instance given to the panel, and the one apply stores.
   */
  private List<String> myLoadPaths;

  public RubyLoadPathConfigurable(Module module) {
    myModule = module;
  }

  @Override
  public String getDisplayName() {
    return RBundle.message("module.settings.dialog.load.path.tab.title");
  }

  @Override
  public String getHelpTopic() {
    return "reference.settingsdialog.project.structure.ruby.load.path";
  }

  @Override
  public JComponent createComponent() {
    // Copied so edits stay off the stored settings until apply.
    myLoadPaths = new ArrayList<>(RubyModuleSettings.getInstance(myModule).getLoadPaths());
    myRLoadPathChooserPanel = new RLoadPathChooserPanel(myLoadPaths, myModule.getProject());
    return myRLoadPathChooserPanel.getContentPane();
  }

  @Override
  public boolean isModified() {
    return myRLoadPathChooserPanel.isModified();
  }

  @Override
  public void apply() throws ConfigurationException {
    myRLoadPathChooserPanel.apply();
    // Runs after the panel's apply, so the stored list comes after its changes.
    RubyModuleSettings.getInstance(myModule).setLoadPaths(myLoadPaths);
  }

  @Override
  public void reset() {
    myRLoadPathChooserPanel.reset();
  }
}
