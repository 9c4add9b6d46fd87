// Stand-in for the IDE platform: only the members this program calls.
package com.intellij.openapi.ui.popup;

import com.intellij.openapi.actionSystem.DataContext;
import com.intellij.openapi.actionSystem.PlatformCoreDataKeys;
import com.intellij.ui.awt.RelativePoint;
import java.awt.Point;

public class JBPopupFactory {
  private static final JBPopupFactory INSTANCE = new JBPopupFactory();

  public static JBPopupFactory getInstance() {
    return INSTANCE;
  }

  /** Without the host's layout, the best location is the context component's corner. */
  public RelativePoint guessBestPopupLocation(DataContext dataContext) {
    return new RelativePoint(dataContext.getData(PlatformCoreDataKeys.CONTEXT_COMPONENT), new Point());
  }
}
