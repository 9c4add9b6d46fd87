// Stand-in for the IDE platform: only the members this program calls.
package com.intellij.util.ui;

import com.intellij.ui.awt.RelativePoint;
import javax.swing.JComponent;

public abstract class PositionTracker<T> {
  private final JComponent myComponent;

  protected PositionTracker(JComponent component) {
    myComponent = component;
  }

  public JComponent getComponent() {
    return myComponent;
  }

  public abstract RelativePoint recalculateLocation(T object);

  /** A tracker that stays at one point. */
  public static final class Static<T> extends PositionTracker<T> {
    private final RelativePoint myPoint;

    public Static(RelativePoint point) {
      super(point == null || !(point.getComponent() instanceof JComponent) ? null : (JComponent)point.getComponent());
      myPoint = point;
    }

    @Override
    public RelativePoint recalculateLocation(T object) {
      return myPoint;
    }
  }
}
