package app.graph.ui;

/**
 * A configuration item for the labels of a node. Its class is the key under which it is put in a
 * configuration map.
 */
public interface LabelConfig {
}
