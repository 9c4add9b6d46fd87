package app.lookup;

/**
 * A point given relative to a node.
 */
public class Position {
}
