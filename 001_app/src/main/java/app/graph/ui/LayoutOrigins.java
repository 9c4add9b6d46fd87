package app.graph.ui;

import java.util.ArrayList;
import java.util.List;

/**
 * Moves nodes to the origin for a layout run and puts them back afterwards.
 */
public class LayoutOrigins {
	private final List mementos = new ArrayList();

	public void moveToOrigin(NodePoint node) {
		final NodePositionMemento memento = new NodePositionMemento(this, node);
		mementos.add(memento);
		memento.moveToOrigin();
	}

	/**
	 * Moves every node moved by moveToOrigin back to where it was.
	 */
	public void restoreAll() {
		for(int i = 0; i < mementos.size(); i++) {
			((Restorable) mementos.get(i)).restorePosition();
		}
		mementos.clear();
	}
}
