package app.graph.ui;

/**
 * A configuration item for the line style of a node. Its class is the key under which it is put in a
 * configuration map.
 */
public interface StyleConfig {
}
