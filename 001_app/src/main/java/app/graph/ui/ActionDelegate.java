package app.graph.ui;

import app.lookup.Item;

/**
 * Is told before and after an action processes an item.
 */
public interface ActionDelegate {
	void before(Item item);

	void after(Item item);
}
