/*
 * Keeps named realizer configurations, each a bundle of optional parts keyed by their interface
 * class, and attaches them to NodeRealizer instances. A caller fills a map from newConfigMap with
 * part objects under their class keys and registers it with addConfig. Later, applyConfig looks up
 * the name, sets that configuration on a realizer and runs updateRealizer, which calls the
 * configuration's updater and then refreshes state and bounds. applyNewConfig does the same with a
 * configuration built on the spot and never stored.
 */
package app.graph.ui;

import app.graph.ui.helper.ContentConfig;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * Stores and manages a set of named configurations.
 */
public final class RealizerConfigRegistry {
	Set configNames;
	Map configs;
	private final RealizerConfig defaultConfig = new RealizerConfig("DEFAULT");

	RealizerConfigRegistry() {
		configs = new HashMap();
		// The name set is a read-only live view of the map's keys, so names added or removed later
		// show up in it without rebuilding it.
		configNames = Collections.unmodifiableSet(configs.keySet());
	}



	/**
	 * Creates a new <code>Map</code> that is suitable for using with <code>addConfig()</code>.
	 */
	public Map newConfigMap() {
		return new HashMap();
	}

	/**
	 * Creates a new configuration for this registry.
	 * @param configName the name of the new configuration
	 * @param cfgMap a map obtained via <code>newConfigMap()</code>
	 */
	public void addConfig(String configName, Map cfgMap) {
		final RealizerConfig newConf = createConfig(configName, cfgMap);
		// A name already in use is replaced. The map is read only once, inside createConfig, so
		// later changes to cfgMap do not reach the stored configuration.
		configs.put(configName, newConf);

	}

	/**
	 * Returns the configuration item of the given name associated with the given configuration.
	 * @param configName the name of the target configuration
	 * @param configItemClass the class of the configuration item
	 * @return the registered item or null
	 */
	public Object getConfig(String configName, Class configItemClass) {
		final RealizerConfig config = (RealizerConfig) configs.get(configName);
		// An unknown name yields null here, whereas findConfig throws.
		if(config == null) return null;
		// Classes are matched by identity, so a subclass or an unlisted class falls through to
		// null; a listed part that was absent from the map also gives null.
		if(configItemClass == ShapeConfig.class) {
			return config.shape;
		} else if(configItemClass == LabelConfig.class) {
			return config.label;
		} else if(configItemClass == PortConfig.class) {
			return config.port;
		} else if(configItemClass == ImageConfig.class) {
			return config.image;
		} else if(configItemClass == StyleConfig.class) {
			return config.style;
		} else if(configItemClass == BorderConfig.class) {
			return config.border;
		} else if(configItemClass == FillConfig.class) {
			return config.fill;
		} else if(configItemClass == ColorConfig.class) {
			return config.color;
		} else if(configItemClass == SizeConfig.class) {
			return config.size;
		} else if(configItemClass == LocationConfig.class) {
			return config.location;
		} else if(configItemClass == PositionProvider.class) {
			return config.position;
		} else if(configItemClass == ContentConfig.class) {
			return config.content;
		} else if(configItemClass == TooltipConfig.class) {
			return config.tooltip;
		} else if(configItemClass == ConfigUpdater.class) {
			return config.updater;
		} else if(configItemClass == LayoutConfig.class) {
			return config.layout;
		} else if(configItemClass == DecorationConfig.class) {
			return config.decoration;
		} else if(configItemClass == ModelConfig.class) {
			return config.model;
		} else {
			return null;
		}
	}

	RealizerConfig getDefaultConfig() {
		return defaultConfig;
	}


	RealizerConfig findConfig(String configName) {
		RealizerConfig config = (RealizerConfig) configs.get(configName);
		if(config == null) {
			// Failing here means applyConfig stops before it touches the realizer.
			throw new IllegalArgumentException("Given configuration for GenericNodeRealizer does not exist: \"" + configName + '"');
		}
		return config;
	}

	public void applyConfig(NodeRealizer realizer, String configName) {
		RealizerConfig conf = findConfig(configName);
		// Reapplying the configuration the realizer already holds is a no-op, so neither the
		// updater nor the refreshes run.
		if(realizer.config == conf) return;
		realizer.config = conf;
		updateRealizer(realizer);
	}

	public Set getConfigNames() {
		return configNames;
	}

	public void removeConfig(String name) {
		configs.remove(name);
	}




	static void updateRealizer(NodeRealizer realizer) {
		// The updater runs first so that refreshState and refreshBounds see its changes; a
		// configuration without an updater is only refreshed.
		final ConfigUpdater updater = realizer.config.updater;
		if(updater != null) updater.update(realizer);
		realizer.refreshState();
		realizer.refreshBounds();
	}

	static void applyNewConfig(NodeRealizer node, String configName, Map cfgMap) {
		// The configuration is built but not registered, so it is reachable only through this
		// realizer and its name need not be unique.
		node.config = createConfig(configName, cfgMap);
		updateRealizer(node);
	}

	private static RealizerConfig createConfig(String configName, Map cfgMap) {
		// Each part is read under its own class key; a missing key leaves that part null, and a
		// value of the wrong type throws ClassCastException here.
		final RealizerConfig newConf = new RealizerConfig(configName);
		newConf.shape = (ShapeConfig) cfgMap.get(ShapeConfig.class);
		newConf.label = (LabelConfig) cfgMap.get(LabelConfig.class);
		newConf.port = (PortConfig) cfgMap.get(PortConfig.class);
		newConf.image = (ImageConfig) cfgMap.get(ImageConfig.class);
		newConf.style = (StyleConfig) cfgMap.get(StyleConfig.class);
		newConf.border = (BorderConfig) cfgMap.get(BorderConfig.class);
		newConf.fill = (FillConfig) cfgMap.get(FillConfig.class);
		newConf.color = (ColorConfig) cfgMap.get(ColorConfig.class);
		newConf.size = (SizeConfig) cfgMap.get(SizeConfig.class);
		newConf.location = (LocationConfig) cfgMap.get(LocationConfig.class);
		newConf.position = (PositionProvider) cfgMap.get(PositionProvider.class);
		newConf.content = (ContentConfig) cfgMap.get(ContentConfig.class);
		newConf.tooltip = (TooltipConfig) cfgMap.get(TooltipConfig.class);
		newConf.updater = (ConfigUpdater) cfgMap.get(ConfigUpdater.class);
		newConf.layout = (LayoutConfig) cfgMap.get(LayoutConfig.class);
		newConf.decoration = (DecorationConfig) cfgMap.get(DecorationConfig.class);
		newConf.model = (ModelConfig) cfgMap.get(ModelConfig.class);
		return newConf;
	}
}
