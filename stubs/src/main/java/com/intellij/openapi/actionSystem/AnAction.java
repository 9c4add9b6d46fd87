// Stand-in for the IDE platform: only the members this program calls.
package com.intellij.openapi.actionSystem;

public abstract class AnAction {
  public static final AnAction[] EMPTY_ARRAY = new AnAction[0];
  private final Presentation myTemplatePresentation = new Presentation();

  public final Presentation getTemplatePresentation() {
    return myTemplatePresentation;
  }

  private ShortcutSet myShortcutSet;

  /** Keeps the shortcuts; there is no keyboard dispatch here. */
  public final void registerCustomShortcutSet(ShortcutSet shortcutSet, javax.swing.JComponent component) {
    myShortcutSet = shortcutSet;
  }

  public final ShortcutSet getShortcutSet() {
    return myShortcutSet;
  }

  public abstract void actionPerformed(AnActionEvent e);

  public void update(AnActionEvent e) {
  }

  public ActionUpdateThread getActionUpdateThread() {
    return ActionUpdateThread.BGT;
  }
}
