package app.graph.ui;

/**
 * A diagram of nodes and connectors.
 */
public class Diagram {
}
