// Stand-in for the IDE platform: a dialog's parts are kept; no dialog is shown here.
package com.intellij.openapi.ui;

import javax.swing.JComponent;

public class DialogBuilder {
  private JComponent centerPanel;
  private String title;

  public void setCenterPanel(JComponent centerPanel) {
    this.centerPanel = centerPanel;
  }

  public void setTitle(String title) {
    this.title = title;
  }

  public CustomizableAction addOkAction() {
    return new CustomizableAction();
  }

  public CustomizableAction addCancelAction() {
    return new CustomizableAction();
  }

  /** No dialog is shown here: it ends as cancelled (exit code 1). */
  public int show() {
    return 1;
  }

  public static class CustomizableAction {
    private String text;

    public void setText(String text) {
      this.text = text;
    }
  }
}
