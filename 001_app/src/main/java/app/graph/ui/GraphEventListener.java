package app.graph.ui;

/**
 * Is told of changes of graph items.
 */
public interface GraphEventListener {
	void handleEvent(GraphEvent evt);
}
