package app.graph.ui;

/**
 * A named set of router components, one field for each component class.
 */
class RouterSettings {
	final String name;
	KT connectorStyle;
	Yo painter;
	B0 endpointFinder;
	KS routeSnapper;
	d renderer;
	KA pathCalculator;
	Ae rerouter;
	AY labelPlacer;
	Y grid;
	Yq pathRenderer;
	Bm bendHandler;
	Yp boundsCalculator;
	At obstacleMap;
	G1 segmentBuilder;
	SC costFunction;
	S9 routeOptimizer;

	RouterSettings(String name) {
		this.name = name;
	}
}
