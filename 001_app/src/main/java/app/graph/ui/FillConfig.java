package app.graph.ui;

/**
 * A configuration item for the fill of a node. Its class is the key under which it is put in a
 * configuration map.
 */
public interface FillConfig {
}
