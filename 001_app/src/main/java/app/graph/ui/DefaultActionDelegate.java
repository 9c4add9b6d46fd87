package app.graph.ui;

import app.lookup.Item;

/**
 * The delegate an action starts with. It leaves the items alone.
 */
public class DefaultActionDelegate implements ActionDelegate {
	public void before(Item item) {
	}

	public void after(Item item) {
	}
}
