package app.graph.ui;

/**
 * A router component: the route snapper. Its class is the key under which it is put in a settings map.
 */
public interface RouteSnapper {
}
