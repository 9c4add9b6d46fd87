package app.graph.ui;

/**
 * A configuration item for how a node takes part in layout. Its class is the key under which it is put in a
 * configuration map.
 */
public interface LayoutConfig {
}
