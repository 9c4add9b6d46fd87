package app.graph.ui;

/**
 * What a graph action works on: an editor.
 */
public class ActionContext {
	private final GraphEditor editor;

	public ActionContext(GraphEditor editor) {
		this.editor = editor;
	}

	public GraphEditor getEditor() {
		return editor;
	}
}
