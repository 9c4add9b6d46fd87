package app.graph.ui;

/**
 * A child decoration of a view: makes the painter that draws it at the given location.
 */
public interface PainterFactory {
	Painter createPainter(ChildrenView owner, app.geom.Point location);
}
