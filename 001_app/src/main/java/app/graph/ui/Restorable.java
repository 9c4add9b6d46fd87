package app.graph.ui;

/**
 * Can put its subject back where it was.
 */
public interface Restorable {
	void restorePosition();
}
