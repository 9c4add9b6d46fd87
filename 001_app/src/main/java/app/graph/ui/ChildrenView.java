package app.graph.ui;

import java.awt.Color;
import java.util.List;

/**
 * A view that draws child decorations at its location plus an offset.
 */
public class ChildrenView {
	private final Color color;
	private final List children;
	private final boolean visible;
	private final app.geom.Point location;
	private final double offsetX;
	private final double offsetY;

	/**
	 * @param children the child decorations, each a <code>PainterFactory</code>. May be null.
	 */
	public ChildrenView(Color color, List children, boolean visible, app.geom.Point location, double offsetX, double offsetY) {
		this.color = color;
		this.children = children;
		this.visible = visible;
		this.location = location;
		this.offsetX = offsetX;
		this.offsetY = offsetY;
	}

	/**
	 * Returns the painter for the children of this view.
	 */
	public Painter getPainter() {
		return new ChildrenPainter(this);
	}

	static Color getColor(ChildrenView view) {
		return view.color;
	}

	static List getChildren(ChildrenView view) {
		return view.children;
	}

	static boolean isVisible(ChildrenView view) {
		return view.visible;
	}

	static app.geom.Point getLocation(ChildrenView view) {
		return view.location;
	}

	static double getOffsetX(ChildrenView view) {
		return view.offsetX;
	}

	static double getOffsetY(ChildrenView view) {
		return view.offsetY;
	}
}
