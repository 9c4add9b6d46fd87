package app.graph.ui.helper;

import app.graph.ui.GraphEditor;
import app.lookup.ItemCursor;
import app.lookup.ItemList;

/**
 * Selects items of the editor it was created for.
 */
public class SelectionHelper {
	private final GraphEditor editor;

	protected SelectionHelper(GraphEditor editor) {
		this.editor = editor;
	}

	public static SelectionHelper create(GraphEditor editor) {
		return new SelectionHelper(editor);
	}

	/**
	 * Returns whether this helper works on the given editor.
	 */
	public boolean canHandle(GraphEditor editor) {
		return this.editor == editor;
	}

	/**
	 * Selects the given items, and only them.
	 */
	public void apply(GraphEditor editor, ItemList items) {
		for(final ItemCursor it = editor.getItemCursor(); it.hasNext(); it.advance()) {
			editor.setSelected(it.next(), false);
		}
		for(final ItemCursor it = items.cursor(); it.hasNext(); it.advance()) {
			editor.setSelected(it.next(), true);
		}
	}
}
