// Stand-in for the consent UI of the remote-collaboration feature: a help link; shows nothing here.
package com.intellij.ide.notifications;

import com.intellij.ide.notifications.ui.settings.HelpLinkModel;

import javax.swing.JComponent;

public class HelpLinkComponent extends JComponent {
  public HelpLinkComponent(HelpLinkModel model, long key) {
  }
}
