package app.graph.ui;

/**
 * A router component: the endpoint finder. Its class is the key under which it is put in a settings map.
 */
public interface EndpointFinder {
}
