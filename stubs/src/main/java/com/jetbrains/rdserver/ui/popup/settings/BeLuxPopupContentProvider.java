// Stand-in for the remote-development backend: popup content shown as remote pixels.
package com.jetbrains.rdserver.ui.popup.settings;

import javax.swing.JComponent;

public class BeLuxPopupContentProvider extends BePopupContentProvider {
  public BeLuxPopupContentProvider(JComponent content) {
    super(content);
  }
}
