package app.lookup;

/**
 * An element of a graph that an editor can select: a node, a connector or a label.
 */
public class Item {
}
