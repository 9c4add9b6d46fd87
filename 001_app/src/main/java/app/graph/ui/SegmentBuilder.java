package app.graph.ui;

/**
 * A router component: the segment builder. It is initialized whenever its settings are applied to
 * a layout context.
 */
public interface SegmentBuilder {
	void initialize(LayoutContext context);
}
