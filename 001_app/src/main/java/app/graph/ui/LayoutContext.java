package app.graph.ui;

import java.util.HashMap;
import java.util.Map;

/**
 * The state of one routing run: the router settings in force and the routes found with them.
 */
public class LayoutContext {
	static Class connectorStyleClass;
	static Class connectorPainterClass;
	static Class endpointFinderClass;
	static Class routeSnapperClass;
	static Class rendererClass;
	static Class pathCalculatorClass;
	static Class rerouterClass;
	static Class labelPlacerClass;
	static Class gridClass;
	static Class pathRendererClass;
	static Class bendHandlerClass;
	static Class boundsCalculatorClass;
	static Class obstacleMapClass;
	static Class segmentBuilderClass;
	static Class costFunctionClass;
	static Class routeOptimizerClass;

	private RouterSettings settings;
	private final Map routes = new HashMap();

	static Class loadClass(String name) {
		try {
			return Class.forName(name);
		} catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}

	static RouterSettings getSettings(LayoutContext context) {
		return context.settings;
	}

	static void setSettings(LayoutContext context, RouterSettings settings) {
		context.settings = settings;
	}

	/**
	 * Returns the name of the router settings in force, or null.
	 */
	public String getSettingsName() {
		return settings == null ? null : settings.name;
	}

	public Map getRoutes() {
		return routes;
	}

	/**
	 * Drops the routes found so far, so the next run routes every connector anew.
	 */
	public void reset() {
		routes.clear();
	}
}
