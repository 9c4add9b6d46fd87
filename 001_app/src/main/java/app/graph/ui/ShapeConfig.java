package app.graph.ui;

/**
 * A configuration item for the outline a node is drawn with. Its class is the key under which it is put in a
 * configuration map.
 */
public interface ShapeConfig {
}
