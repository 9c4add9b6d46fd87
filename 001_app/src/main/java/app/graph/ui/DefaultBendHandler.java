package app.graph.ui;

/**
 * The bend handler that router settings get by default.
 */
public class DefaultBendHandler implements BendHandler {
}
