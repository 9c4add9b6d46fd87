// Stand-in for the remote-development backend: what a backend popup shows; it keeps its content and final runnable.
package com.jetbrains.rdserver.ui.popup.settings;

import javax.swing.JComponent;
import javax.swing.JPanel;

public class BePopupContentProvider {
  private final JComponent initialContent;
  private Runnable finalRunnable;

  public BePopupContentProvider(JComponent initialContent) {
    this.initialContent = initialContent;
  }

  public JComponent getInitialContent() {
    return initialContent;
  }

  public Runnable getFinalRunnable() {
    return finalRunnable;
  }

  public void setFinalRunnable(Runnable finalRunnable) {
    this.finalRunnable = finalRunnable;
  }

  public void modifySettings(BePopupSettings settings) {
  }
}
