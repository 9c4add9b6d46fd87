package app.graph.ui;

import java.awt.Rectangle;

/**
 * Draws a node as its current configuration describes.
 */
public class NodeRealizer {
	RealizerConfig config;
	private final NodePoint node;
	private final Rectangle bounds = new Rectangle();
	private String configName;

	public NodeRealizer(NodePoint node) {
		this.node = node;
	}

	/**
	 * Takes over the name of the configuration in use.
	 */
	public void refreshState() {
		configName = config == null ? null : config.name;
	}

	/**
	 * Sets the bounds to the node's current frame.
	 */
	public void refreshBounds() {
		bounds.setFrame(node.getX(), node.getY(), node.getWidth(), node.getHeight());
	}

	public String getConfigName() {
		return configName;
	}

	public Rectangle getBounds() {
		return new Rectangle(bounds);
	}
}
