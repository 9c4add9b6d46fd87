/*
 * Declares a pluggable component that takes a diagram, a connector, a GeneralPath and a
 * Rectangle2D; RouterRegistry keeps one in each named setting.
 */
package app.graph.ui;

import java.awt.geom.GeneralPath;
import java.awt.geom.Rectangle2D;

public interface BoundsCalculator {

  public void computeBounds(Diagram diagram, Connector connector,
      GeneralPath generalPath, Rectangle2D rectangle2D);

}
