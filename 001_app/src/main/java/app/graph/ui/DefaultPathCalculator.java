package app.graph.ui;

/**
 * The path calculator that router settings get by default.
 */
public class DefaultPathCalculator implements PathCalculator {
}
