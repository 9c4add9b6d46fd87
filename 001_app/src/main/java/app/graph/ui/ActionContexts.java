package app.graph.ui;

import java.awt.event.ActionEvent;

/**
 * Finds the context of a graph action.
 */
public final class ActionContexts {
	/**
	 * The name of the select-items action.
	 */
	public static final String NAME = "SELECT_ITEMS";

	private ActionContexts() {
	}

	/**
	 * Returns the context that is the source of the event, the context of the editor that is its
	 * source, or else the fallback.
	 */
	public static ActionContext resolve(ActionEvent e, ActionContext fallback) {
		if (e != null && e.getSource() instanceof ActionContext) {
			return (ActionContext) e.getSource();
		}
		if (e != null && e.getSource() instanceof GraphEditor) {
			return new ActionContext((GraphEditor) e.getSource());
		}
		return fallback;
	}
}
