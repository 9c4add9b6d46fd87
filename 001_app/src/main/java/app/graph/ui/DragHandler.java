package app.graph.ui;

import java.awt.dnd.DragSourceListener;

/**
 * Keeps track of the drag that is running from a view.
 */
public class DragHandler {
	private Object current;

	/**
	 * Starts tracking the given drag. The returned listener ends it when the drop is done.
	 */
	public DragSourceListener startDrag(Object drag) {
		setCurrent(this, drag);
		return new DragEndListener(this);
	}

	public Object getCurrent() {
		return current;
	}

	static void setCurrent(DragHandler handler, Object drag) {
		handler.current = drag;
	}
}
