package app.graph.ui.helper;

/**
 * A configuration item for the content a node shows. Its class is the key under which it is put in
 * a configuration map.
 */
public interface ContentConfig {
}
