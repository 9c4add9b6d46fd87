package app.lookup;

import java.util.List;

/**
 * Walks a list of items: <code>next()</code> returns the item at the cursor, <code>advance()</code>
 * moves on to the following one.
 */
public class ItemCursor {
	private final List items;
	private int index;

	ItemCursor(List items) {
		this.items = items;
	}

	public boolean hasNext() {
		return index < items.size();
	}

	public Item next() {
		return (Item) items.get(index);
	}

	public void advance() {
		index++;
	}
}
