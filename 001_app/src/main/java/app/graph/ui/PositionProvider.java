package app.graph.ui;

import app.lookup.Position;

/**
 * A function that returns a position relative to a given node, depending on a double argument.
 */
public interface PositionProvider {

    /**
     * Returns a position based on the given arguments.
     * @param node the node this position should be relative to.
     * @param argument an additional argument whose use is defined by the implementation.
     * @return a position relative to <code>node</code>.
     */
    Position getPosition(NodePoint node, double argument);
}
