package app.geom;

import java.awt.Rectangle;

/**
 * Rectangle helpers.
 */
public final class Rectangles {
	private Rectangles() {
	}

	/**
	 * Stores the union of a and b in dest, which may be one of them. A rectangle with a negative
	 * width or height is empty and adds nothing.
	 */
	public static void union(Rectangle a, Rectangle b, Rectangle dest) {
		dest.setBounds(a.union(b));
	}
}
