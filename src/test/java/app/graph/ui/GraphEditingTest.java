/*
 * Exercises editing around a graph editor: the select-items action, the selection boolean model,
 * the forwarding of item events and ending a drag on drop. The action tests build an editor over
 * items a, b and c, with a and b selected, and replace the action's helper with one that records
 * whether it ran inside an undo unit and then deselects a. The assertions expect the action to
 * leave the original selection in place once it returns.
 */
package app.graph.ui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import app.graph.ui.helper.SelectionHelper;
import app.lookup.Item;
import app.lookup.ItemList;
import app.util.BooleanModel;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.List;
import org.junit.jupiter.api.Test;

class GraphEditingTest {
	private final Item a = new Item();
	private final Item b = new Item();
	private final Item c = new Item();

	private GraphEditor editorWithSelection() {
		ItemList items = new ItemList();
		items.add(a);
		items.add(b);
		items.add(c);
		GraphEditor editor = new GraphEditor(items);
		editor.setSelected(a, true);
		editor.setSelected(b, true);
		return editor;
	}

	/** Records each apply and whether it ran inside an undo unit, then deselects item a. */
	private SelectItemsAction recordingAction(List<Boolean> applies, GraphEditor handled) {
		// Overriding createHelper lets the test choose which editor the helper is bound to, so
		// that canHandle matches or not.
		return new SelectItemsAction() {
			protected SelectionHelper createHelper(GraphEditor editor) {
				return new SelectionHelper(handled) {
					public void apply(GraphEditor editor, ItemList items) {
						super.apply(editor, items);
						applies.add(editor.isInUndoUnit());
						// Deselecting a here gives the action a change to revert; the test then
						// expects a to be selected again.
						editor.setSelected(a, false);
					}
				};
			}
		};
	}

	@Test
	void selectItemsActionAppliesTheHelperInOneUndoUnitAndRestoresTheSelection() {
		GraphEditor editor = editorWithSelection();
		List<Boolean> applies = new ArrayList<>();
		int[] updates = {0};
		editor.addChangeListener(e -> updates[0]++);
		// An ActionEvent whose source is the editor resolves through ActionContexts.resolve to a
		// new context for that editor.
		recordingAction(applies, editor).actionPerformed(new ActionEvent(editor, ActionEvent.ACTION_PERFORMED, ActionContexts.NAME));
		assertEquals(List.of(true), applies);
		assertFalse(editor.isInUndoUnit());
		assertTrue(editor.isSelected(a));
		assertTrue(editor.isSelected(b));
		assertFalse(editor.isSelected(c));
		// Exactly one view update is expected, and the undo unit count must be back to zero.
		assertEquals(1, updates[0]);
	}

	@Test
	void selectItemsActionSkipsAHelperForAnotherEditorOrAnEmptySelection() {
		GraphEditor editor = editorWithSelection();
		List<Boolean> applies = new ArrayList<>();
		// The helper is bound to a second editor, so canHandle is false for this one and no apply
		// may be recorded.
		recordingAction(applies, editorWithSelection()).applyToSelection(new ActionContext(editor));
		editor.setSelected(a, false);
		editor.setSelected(b, false);
		// Here the helper matches, but nothing is selected, and the action must still skip it.
		recordingAction(applies, editor).applyToSelection(new ActionContext(editor));
		assertEquals(List.of(), applies);
	}

	@Test
	void selectionBooleanModelReadsAndWritesTheSelection() {
		GraphEditor editor = editorWithSelection();
		BooleanModel model = editor.getSelectionModel();
		model.setValue(c, true);
		model.setValue(a, false);
		assertTrue(editor.isSelected(c));
		assertFalse(model.getBool(a));
		assertTrue(model.getBool(b));
	}

	@Test
	void itemEventsAreForwardedAndADropEndsTheDrag() {
		GraphListener listener = new GraphListener();
		List<GraphEvent> received = new ArrayList<>();
		listener.addListener(received::add);
		GraphEvent event = new GraphEvent(a);
		listener.createItemListener().handleEvent(event);
		assertEquals(List.of(event), received);

		DragHandler handler = new DragHandler();
		// Calling dragDropEnd on the listener that startDrag returned clears the current drag; a
		// null event is enough for this.
		handler.startDrag(b).dragDropEnd(null);
		assertNull(handler.getCurrent());
	}
}
