package app.lookup;

import java.util.ArrayList;
import java.util.List;

/**
 * An ordered list of items.
 */
public class ItemList {
	private final List items;

	public ItemList() {
		items = new ArrayList();
	}

	/**
	 * Creates a copy of the given list.
	 */
	public ItemList(ItemList list) {
		items = new ArrayList(list.items);
	}

	public void add(Item item) {
		items.add(item);
	}

	public boolean isEmpty() {
		return items.isEmpty();
	}

	public ItemCursor cursor() {
		return new ItemCursor(items);
	}
}
