package app.graph.ui;

import java.awt.Graphics2D;
import java.awt.Rectangle;

/**
 * Paints one part of a view.
 */
public interface Painter {
	void paint(Graphics2D g);

	/**
	 * Returns the area that paint covers.
	 */
	Rectangle getBounds();
}
