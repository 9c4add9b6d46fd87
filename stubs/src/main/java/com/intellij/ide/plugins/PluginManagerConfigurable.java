// Stand-in for the IDE platform: only the members this program calls.
package com.intellij.ide.plugins;

import com.intellij.openapi.options.Configurable;
import javax.swing.JComponent;

/** The plugins settings page; it has no page and changes nothing here. */
public final class PluginManagerConfigurable implements Configurable {
  @Override
  public String getDisplayName() {
    return null;
  }

  @Override
  public JComponent createComponent() {
    return null;
  }

  @Override
  public boolean isModified() {
    return false;
  }

  @Override
  public void apply() {
  }
}
