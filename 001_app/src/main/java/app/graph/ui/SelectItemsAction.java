package app.graph.ui;

import app.graph.ui.helper.SelectionHelper;
import app.lookup.Item;
import app.lookup.ItemCursor;
import app.lookup.ItemList;
import app.lookup.UndoUnit;
import java.awt.event.ActionEvent;

/**
 * A graph action that applies a <code>SelectionHelper</code> to the selected items.
 */
public class SelectItemsAction extends DelegatingAction {
    /**
     * Creates a new instance of <code>SelectItemsAction</code> that works on the default
     * context.
     * This is the same as <code>SelectItemsAction(null);</code>.
     */
    public SelectItemsAction() {
		this(null);
    }

    /**
     * Creates a new instance of <code>SelectItemsAction</code> with the specified default
     * context that is used when no other context can be detected from the <code>ActionEvent</code>
     * in calls to <code>actionPerformed()</code>.
     * @param context the default context for the action. May be null.
     */
    public SelectItemsAction(ActionContext context) {
        super(ActionContexts.NAME.toString(), context);
    }

    /**
     * This implementation performs its action on the context resolved from the event
     * and updates its editor afterwards.
     */
    public void actionPerformed(ActionEvent e) {
        ActionContext context = resolveContext(e);
        if (context != null ) {
            applyToSelection(context);
            // The editor is updated only when a context could be resolved.
            context.getEditor().update();
        }
    }

    /**
     * This implementation applies the helper to all selectable items and restores
     * the previous selection afterwards.
     * @param context context whose editor is modified
     */
    public void applyToSelection(ActionContext context) {
		final GraphEditor editor = context.getEditor();
		final SelectionHelper helper = createHelper(editor);
		// With a null helper, neither apply nor the selection restore below runs.
		if(helper != null) {
			//first compute selection list
			final ItemList selectList = new ItemList();
			// Candidates are gathered before the helper runs, so the list shows the state at the
			// start.
			for(final ItemCursor it = editor.getItemCursor(); it.hasNext(); it.advance()) {
				Item item = it.next();
				if(isSelectable(editor, item)) {
					selectList.add(item);
				}
			}
			// The selection is copied before apply so it can be restored afterwards.
			final ItemList prevSelected = new ItemList(editor.getSelectedItems());
			// Nothing is applied, and no undo unit is opened, when no item qualifies.
			if(!selectList.isEmpty() && helper.canHandle(editor)) {
				editor.beginUndoUnit();
				// The finally block keeps beginUndoUnit and endUndoUnit paired even if apply
				// throws. In that case finishUndoUnit is skipped.
				try {
					final UndoUnit undo = createUndoUnit(selectList, editor);
					helper.apply(editor, selectList);
					finishUndoUnit(undo, editor);
				} finally {
					editor.endUndoUnit();
				}
			}
			for(final ItemCursor it = prevSelected.cursor(); it.hasNext(); it.advance()) {
				Item item = it.next();
				//restore the previous selection state only when delegation is enabled
				if(isDelegateEnabled()) {
					// Items are only re-selected, never deselected, so items the helper selected
					// stay selected.
					editor.setSelected(item, true);
				}
			}
		}
    }

    /**
     * Checks whether the given item should be processed
     */
    protected boolean isSelectable(GraphEditor editor, Item item) {
    	// By default the items that are selected now are processed.
    	return editor.isSelected(item);
    }

    /**
     * Creates a new UndoUnit for the given argument and editor.
     * Subclasses should overwrite this if this needs special care.
     * @param selectList a list containing the selected items
     * @param editor the graph to work on
     * @return a new UndoUnit
     */
    protected UndoUnit createUndoUnit(ItemList selectList, GraphEditor editor) {
    	return new UndoUnit();
    }

	/**
	 * Does nothing by default. It runs only after apply has returned normally.
	 */
	protected void finishUndoUnit(UndoUnit undo, GraphEditor editor) {
	}
}
