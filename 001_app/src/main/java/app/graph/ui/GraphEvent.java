package app.graph.ui;

import java.util.EventObject;

/**
 * A change of a graph item.
 */
public class GraphEvent extends EventObject {
	public GraphEvent(Object source) {
		super(source);
	}
}
