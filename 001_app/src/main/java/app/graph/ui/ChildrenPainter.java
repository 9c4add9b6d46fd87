/*
 * Paints the owning view's children and reports their combined bounds, but only when the view has
 * a child list and is visible. Each child is a PainterFactory that builds a new painter from the
 * owner and an anchor point, so paint and getBounds rebuild the painters on every call.
 */
package app.graph.ui;

import java.awt.Graphics2D;
import java.awt.Rectangle;

class ChildrenPainter implements Painter {
	private final ChildrenView owner;

	ChildrenPainter(ChildrenView owner) {
		this.owner = owner;
	}

	public void paint(final Graphics2D g) {
		g.setColor(ChildrenView.getColor(owner));
		if(ChildrenView.getChildren(owner) != null && ChildrenView.isVisible(owner)) {
			// The anchor is the view location shifted by its offset; for example, location (10,20)
			// with offset (5,-3) gives (15,17).
			app.geom.Point nodeLoc = new app.geom.Point(
				ChildrenView.getLocation(owner).x + ChildrenView.getOffsetX(owner),
				ChildrenView.getLocation(owner).y + ChildrenView.getOffsetY(owner)
			);
			for(int i = 0; i < ChildrenView.getChildren(owner).size(); i++) {
				PainterFactory child =  (PainterFactory) ChildrenView.getChildren(owner).get(i);
				Painter childPainter = child.createPainter(owner, nodeLoc);
				childPainter.paint(g);
			}
		}
	}


	public Rectangle getBounds() {
		// A width and height of -1 make an empty java.awt rectangle, which is returned unchanged
		// when the view is hidden or has no children.
		final Rectangle result = new Rectangle(0,0,-1,-1);
		if(ChildrenView.getChildren(owner) != null && ChildrenView.isVisible(owner)) {
			app.geom.Point nodeLoc = new app.geom.Point(
				ChildrenView.getLocation(owner).x + ChildrenView.getOffsetX(owner),
				ChildrenView.getLocation(owner).y + ChildrenView.getOffsetY(owner)
			);
			for(int i = 0; i < ChildrenView.getChildren(owner).size(); i++) {
				PainterFactory child =  (PainterFactory) ChildrenView.getChildren(owner).get(i);
				Rectangle childBounds = child.createPainter(owner, nodeLoc).getBounds();
				// Result is both an input and the output, so each child's bounds accumulate into
				// it.
				app.geom.Rectangles.union(childBounds, result, result);
			}
		}
		return result;
	}


}
