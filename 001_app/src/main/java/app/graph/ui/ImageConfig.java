package app.graph.ui;

/**
 * A configuration item for the image a node shows. Its class is the key under which it is put in a
 * configuration map.
 */
public interface ImageConfig {
}
