package app.graph.ui;

import app.graph.ui.helper.ContentConfig;

/**
 * A named set of configuration items, one field for each item class.
 */
class RealizerConfig {
	final String name;
	ShapeConfig shape;
	LabelConfig label;
	PortConfig port;
	ImageConfig image;
	StyleConfig style;
	BorderConfig border;
	FillConfig fill;
	ColorConfig color;
	SizeConfig size;
	LocationConfig location;
	PositionProvider position;
	ContentConfig content;
	TooltipConfig tooltip;
	ConfigUpdater updater;
	LayoutConfig layout;
	DecorationConfig decoration;
	ModelConfig model;

	RealizerConfig(String name) {
		this.name = name;
	}
}
