package app.graph.ui;

/**
 * A connector between two nodes of a diagram.
 */
public class Connector {
}
