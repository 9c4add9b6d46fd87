/*
 * Clears the drag handler's current value when a drag-and-drop operation ends, whether or not the
 * drop succeeded.
 */
package app.graph.ui;

import java.awt.dnd.DragSourceAdapter;
import java.awt.dnd.DragSourceDropEvent;

class DragEndListener extends DragSourceAdapter {
	private final DragHandler handler;

	DragEndListener(DragHandler handler) {
		this.handler = handler;
	}

	public void dragDropEnd(DragSourceDropEvent evt) {
		DragHandler.setCurrent(handler, null);
	}

}
