package app.graph.ui;

import app.lookup.Item;
import app.lookup.ItemCursor;
import app.lookup.ItemList;
import app.util.BooleanModel;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Edits the items of a graph: keeps their selection, groups changes into undo units and tells its
 * views when to show the changes.
 */
public class GraphEditor {
	private final ItemList items;
	private final Set selected = new HashSet();
	private final List listeners = new ArrayList();
	private int openUndoUnits;

	public GraphEditor(ItemList items) {
		this.items = items;
	}

	public ItemCursor getItemCursor() {
		return items.cursor();
	}

	/**
	 * Returns the selected items in graph order.
	 */
	public ItemList getSelectedItems() {
		final ItemList result = new ItemList();
		for(final ItemCursor it = items.cursor(); it.hasNext(); it.advance()) {
			if(selected.contains(it.next())) {
				result.add(it.next());
			}
		}
		return result;
	}

	public boolean isSelected(Item item) {
		return selected.contains(item);
	}

	public void setSelected(Item item, boolean value) {
		if(value) {
			selected.add(item);
		} else {
			selected.remove(item);
		}
	}

	/**
	 * Returns the selection as a boolean model over the items.
	 */
	public BooleanModel getSelectionModel() {
		return new SelectionBooleanModel(this);
	}

	/**
	 * Starts a group of changes that is undone as one. Groups nest; the outermost one counts.
	 */
	public void beginUndoUnit() {
		openUndoUnits++;
	}

	public void endUndoUnit() {
		openUndoUnits--;
	}

	public boolean isInUndoUnit() {
		return openUndoUnits > 0;
	}

	public void addChangeListener(ChangeListener listener) {
		listeners.add(listener);
	}

	/**
	 * Tells the views that the graph changed.
	 */
	public void update() {
		final ChangeEvent event = new ChangeEvent(this);
		for(int i = 0; i < listeners.size(); i++) {
			((ChangeListener) listeners.get(i)).stateChanged(event);
		}
	}
}
