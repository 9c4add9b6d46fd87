package app.graph.ui;

/**
 * A GraphEventListener that forwards all of its events to a GraphListener.
 */
class ItemEventForwarder implements GraphEventListener {
	private final GraphListener owner;

	ItemEventForwarder(GraphListener owner) {
		this.owner = owner;
	}

	public void handleEvent(GraphEvent evt) {
		// Every event is handed to GraphListener.dispatch together with the owner.
		GraphListener.dispatch(owner, evt);
	}

}
