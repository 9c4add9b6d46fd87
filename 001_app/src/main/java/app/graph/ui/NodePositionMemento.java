/*
 * Records a node's coordinates when it is built, so the node can later be moved to (0,0) and
 * pinned as fixed, then put back at the recorded place.
 */
package app.graph.ui;

import app.util.OriginAware;

final class NodePositionMemento implements OriginAware, Restorable {
	private final double originX;
	private final double originY;
	private final NodePoint node;
	private final LayoutOrigins owner;

	NodePositionMemento(LayoutOrigins owner, NodePoint node) {
		this.owner = owner;
		this.originX = node.getX();
		this.originY = node.getY();
		this.node = node;
	}

	public double getOriginX() {
		return originX;
	}

	public double getOriginY() {
		return originY;
	}

	public void moveToOrigin() {
		node.setLocation(0,0);
		node.setFixed(true);
	}

	public void restorePosition() {
		// Only the location is reset; the fixed flag set by moveToOrigin is not changed here.
		node.setLocation(originX, originY);
	}

}
