// Stand-in for the consent UI of the remote-collaboration feature: its settings; confirming records no consent here.
package com.intellij.ide.notifications.ui.settings;

public class CodeWithMeSettings implements SettingsModel {
  public void confirm() {
  }
}
