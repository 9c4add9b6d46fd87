package app.graph.ui;

import java.util.ArrayList;
import java.util.List;

/**
 * Hands the events of the items it listens to on to its listeners.
 */
public class GraphListener {
	private final List listeners = new ArrayList();

	public void addListener(GraphEventListener listener) {
		listeners.add(listener);
	}

	/**
	 * Returns the listener to add to an item, so its events reach this listener.
	 */
	public GraphEventListener createItemListener() {
		return new ItemEventForwarder(this);
	}

	static void dispatch(GraphListener owner, GraphEvent evt) {
		for(int i = 0; i < owner.listeners.size(); i++) {
			((GraphEventListener) owner.listeners.get(i)).handleEvent(evt);
		}
	}
}
