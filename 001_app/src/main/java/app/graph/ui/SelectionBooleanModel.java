/*
 * Boolean model over an editor's selection: reading gives an item's selected state and writing
 * selects or deselects it.
 */
package app.graph.ui;

import app.lookup.Item;

final class SelectionBooleanModel extends app.util.BooleanModel {
	private GraphEditor graph;

	SelectionBooleanModel(GraphEditor graph) {
		this.graph = graph;
	}

	public void setValue(Object item, boolean value) {
		graph.setSelected((Item)item, value);
	}

	public boolean getBool(Object item) {
		 return graph.isSelected((Item)item);
	}
}
