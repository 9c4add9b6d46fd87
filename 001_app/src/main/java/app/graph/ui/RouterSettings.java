package app.graph.ui;

/**
 * A named set of router components, one field for each component class.
 */
class RouterSettings {
	final String name;
	ConnectorStyle connectorStyle;
	ConnectorPainter painter;
	EndpointFinder endpointFinder;
	RouteSnapper routeSnapper;
	ConnectorRenderer renderer;
	PathCalculator pathCalculator;
	Rerouter rerouter;
	LabelPlacer labelPlacer;
	RoutingGrid grid;
	PathRenderer pathRenderer;
	BendHandler bendHandler;
	BoundsCalculator boundsCalculator;
	ObstacleMap obstacleMap;
	SegmentBuilder segmentBuilder;
	CostFunction costFunction;
	RouteOptimizer routeOptimizer;

	RouterSettings(String name) {
		this.name = name;
	}
}
