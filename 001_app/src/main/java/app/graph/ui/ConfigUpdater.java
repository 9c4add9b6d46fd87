package app.graph.ui;

/**
 * A configuration item that updates a node realizer whenever its configuration is applied.
 */
public interface ConfigUpdater {
	void update(NodeRealizer realizer);
}
