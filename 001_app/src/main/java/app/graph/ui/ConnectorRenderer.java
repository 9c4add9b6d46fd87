package app.graph.ui;

/**
 * A router component: the connector renderer. Its class is the key under which it is put in a settings map.
 */
public interface ConnectorRenderer {
}
