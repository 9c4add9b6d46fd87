/*
 * Declares a pluggable drawing component that takes a diagram, a connector, a GeneralPath, a
 * Graphics2D and a highlight flag; RouterRegistry keeps one in each named setting.
 */
package app.graph.ui;

import java.awt.Graphics2D;
import java.awt.geom.GeneralPath;

public interface PathRenderer {

  public void drawPath(Diagram diagram, Connector connector,
      GeneralPath generalPath, Graphics2D graphics2D, boolean highlighted);

}
